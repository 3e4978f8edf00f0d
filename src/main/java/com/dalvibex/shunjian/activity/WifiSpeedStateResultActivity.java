/*
 * Shows the result of a Wi-Fi speed test whose figures arrive as double extras on the launching
 * intent. initView fills the screen through showDelayResult, which shows the router delay, adds a
 * random "community" delay, grades the total in showTotalDelay and grades the download speed in
 * showVideoSpeedResult, which also saves that speed to preferences. Both buttons pulse with one
 * shared animation. A click on either button logs the click and then runs showAdThenSpeedUp. Its
 * ad callback goes through jumpToSpeedUp to goToSpeedUp, which opens SpeedUpActivity and closes
 * this screen.
 */
package com.dalvibex.shunjian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.bi.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.views.button.RoundButton;
import com.dalvibex.shunjian.views.progress.RHorizontalProgressBar;

import common.ads.core.AdCallback;
import lib.ads.core.NativeAdLoader;
import common.ads.core.AdManager;
import lib.ads.core.AdSize;
import lib.clean.core.StringDecoder;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * 文件描述: Wifi测速结果页面
 */
public class WifiSpeedStateResultActivity extends BaseActivity {

    /**
     * Key for the download speed extra, read with getDoubleExtra in showDelayResult. A missing
     * extra reads as 0, which showVideoSpeedResult grades as no result, so senders must use this
     * same constant.
     */
    public static final String extraDownloadSpeed = StringDecoder.decode("");

    /**
     * Key for the upload speed extra. The value is only shown in the download/upload text and is
     * never graded.
     */
    public static final String extraUploadSpeed = StringDecoder.decode("");

    /**
     * Key for the router delay extra. It is shown truncated to an int, and its fractional part
     * still counts toward the total delay.
     */
    public static final String extraRouterDelay = StringDecoder.decode("");

    @BindView(R.id.wifi_speed_result_value)
    public TextView wifiSpeedResultValue;


    @BindView(R.id.wifi_speed_result_title)
    public TextView wifiSpeedResultTitle;


    @BindView(R.id.wifi_speed_result_content)
    public TextView wifiSpeedResultContent;

    @BindView(R.id.wifi_speed_total_delay)
    public TextView wifiSpeedTotalDelay;

    @BindView(R.id.tv_router_delay)
    public TextView tvRouterDelay;

    @BindView(R.id.tv_community_delay)
    public TextView tvCommunityDelay;

    @BindView(R.id.tv_total_delay)
    public TextView tvTotalDelay;

    @BindView(R.id.wifi_speed_delay_container)
    public LinearLayout wifiSpeedDelayContainer;

    @BindView(R.id.tv_video_speed_result_title)
    public TextView tvVideoSpeedResultTitle;

    @BindView(R.id.iv_video_speed_icon)
    public ImageView ivVideoSpeedIcon;

    @BindView(R.id.tv_video_speed_result_content)
    public TextView tvVideoSpeedResultContent;


    @BindView(R.id.tv_video_speed_result_value)
    public TextView tvVideoSpeedResultValue;

    @BindView(R.id.video_speed_container)
    public LinearLayout videoSpeedContainer;

    /**
     * Stage marker set by showVideoSpeedResult: 0 to 3 from the lowest to the highest speed band,
     * or -1 when no speed was measured.
     */
    @BindView(R.id.pb_video_speed_result)
    public RHorizontalProgressBar pbVideoSpeedResult;

    @BindView(R.id.btn_start_speedup)
    public RoundButton btnStartSpeedup;


    /**
     * Container that the native ad requested in initView is loaded into.
     */
    @BindView(R.id.rl_wifi_speed_ads)
    public RelativeLayout rlWifiSpeedAds;


    @BindView(R.id.btn_video_delay_speed_up)
    public RoundButton btnVideoDelaySpeedUp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_speed_result;
    }

    @Override
    public void initView() {
        initTitleBar();


        setTitleText(getString(R.string.wifi_speed_test));
        btnStartSpeedup.setChangeAlphaWhenPress(true);
        // Fills every result view from the intent before the buttons start pulsing and the ad is
        // requested.
        showDelayResult();

        startButtonAnimation();

        NativeAdLoader ad = new NativeAdLoader();
        ad.load(this, StringDecoder.decode(""), AdSize.NATIVE_375x126,
                rlWifiSpeedAds, null, StringDecoder.decode(""));
    }



    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed so subscribers get event 1051 while this screen is
        // still closing. The code and the pair values are passed unchanged.
        EventBus.getDefault().post(new CleanEvent<>(
                1051, new Pair<>(1, 1)));
        super.onBackPressed();
    }

    @OnClick(R.id.btn_start_speedup)
    public void startGameSpeedUpActivity() {
        // Logs the click, then takes the same ad-then-speed-up path as startVideoSpeedUpActivity.
        PageTrackUtils.trackElement(this,
                PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        showAdThenSpeedUp();
    }

    @OnClick(R.id.btn_video_delay_speed_up)
    public void startVideoSpeedUpActivity() {
        PageTrackUtils.trackElement(this,
                PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        showAdThenSpeedUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager after the base class has finished its own teardown.
        AdManager.release();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public final String formatSize(double size) {

        // Each unit divides the previous one by 1024. For example, 3145728 gives kiloByte 3072 and
        // megaByte 3, so the megabyte branch returns.
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        double teraBytes = gigaByte / 1024;

        DecimalFormat formatSize = new DecimalFormat(StringDecoder.decode(""));
        // The comparisons are strict: exactly 1024 bytes gives kiloByte 1.0, which is not above 1,
        // so the value is formatted in bytes as 1024.
        if (teraBytes > 1) {
            return formatSize.format(teraBytes) + " ";
        }
        if (gigaByte > 1) {
            return formatSize.format(gigaByte);
        }
        if (megaByte > 1) {
            return formatSize.format(megaByte) + StringDecoder.decode("");
        }
        if (kiloByte > 1) {
            return formatSize.format(kiloByte) + StringDecoder.decode("");
        }
        return formatSize.format(size);
    }

    public final int randomDelay() {
        Random ran = new Random();
        // nextInt(20) yields 0 to 19, % 6 maps that to 0 to 5, and adding 15 gives a delay from 15
        // to 20.
        return ran.nextInt(20) % 6 + 15;
    }

    @SuppressLint("")
    public final void showDelayResult() {
        Intent intent = getIntent();
        double downloadSpeed = intent.getDoubleExtra(extraDownloadSpeed, 0);
        double uploadSpeed = intent.getDoubleExtra(extraUploadSpeed, 0);
        double routerDelay = intent.getDoubleExtra(extraRouterDelay, 0);

        // The cast truncates toward zero, so 12.7 is shown as 12.
        tvRouterDelay.setText((int) routerDelay + StringDecoder.decode(""));
        int communityDelay = randomDelay();
        tvCommunityDelay.setText(communityDelay + StringDecoder.decode(""));
        // The sum is taken before truncating: a router delay of 12.7 plus 17 gives 29.7, which is
        // passed as 29.
        showTotalDelay((int) (routerDelay + communityDelay));
        showVideoSpeedResult(downloadSpeed, uploadSpeed);
    }

    // 气泡呼吸灯效果
    public final void startButtonAnimation() {
        // Scales from full size down to 80% around the view's centre. With REVERSE and INFINITE
        // repeats, one shrink takes 500 ms and the following grow takes another 500 ms.
        ScaleAnimation animation = new ScaleAnimation(1.0f, (float) 0.8, 1.0f, (float) 0.8,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时间
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        // The two buttons share one animation instance, so they pulse in step.
        btnStartSpeedup.setAnimation(animation);
        btnVideoDelaySpeedUp.setAnimation(animation);
    }

    @SuppressLint("")
    public final void showTotalDelay(double delaySum) {
        // 总延时测试结果评级
        String totalDelayResult;
        // Bands for whole milliseconds: above 100 is poor, 51 to 100 average, 31 to 50 good, 1 to
        // 30 excellent.
        if (delaySum > 100) {
            // 差
            totalDelayResult = getString(R.string.delay_poor);
            wifiSpeedResultContent.setTextColor(getResources().getColor(R.color.result_bad));
        } else if (delaySum > 50) {
            // 一般
            totalDelayResult = getString(R.string.delay_average);
            wifiSpeedResultContent.setTextColor(getResources().getColor(R.color.result_bad));
        } else if (delaySum > 30) {
            // 良好
            totalDelayResult = getString(R.string.delay_good);
            wifiSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (delaySum > 0) {
            // 超棒
            totalDelayResult = getString(R.string.delay_excellent);
        } else {
            // A total of 0 or below, possible only with a negative router delay, is also graded
            // poor.
            totalDelayResult = getString(R.string.delay_poor);
        }
        wifiSpeedResultContent.setText(totalDelayResult);
        tvTotalDelay.setText((int) delaySum + StringDecoder.decode(""));
        wifiSpeedTotalDelay.setText(getString(R.string.delay_total_prefix) + (int) delaySum + StringDecoder.decode(""));
    }

    public final void showVideoSpeedResult(double downloadSpeed, double uploadSpeed) {
        String videoResult;
        int pbCurPos;
        // Thresholds are multiples of 1048576. A speed of 1572864 is not above 2097152 but is
        // above 1048576, so it gets index 2 and the HD text.
        if (downloadSpeed > (double) 2 * 1024 * 1024) {
            pbCurPos = 3;
            videoResult = getString(R.string.video_quality_uhd);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (downloadSpeed > (double) 1024 * 1024) {
            pbCurPos = 2;
            videoResult = getString(R.string.video_quality_hd);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (downloadSpeed > (double) 512 * 1024) {
            pbCurPos = 1;
            videoResult = getString(R.string.video_quality_sd);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (downloadSpeed > 0) {
            pbCurPos = 0;
            videoResult = getString(R.string.video_quality_low);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.result_bad));
        } else {
            // Reached when the download extra was missing, since it then defaults to 0.
            pbCurPos = -1;
            videoResult = getString(R.string.video_no_result);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.result_bad));
        }
        wifiSpeedResultValue.setText(formatSize(downloadSpeed));
        tvVideoSpeedResultValue.setText(getString(
                R.string.speed_download_upload,
                formatSize(downloadSpeed),
                formatSize(uploadSpeed)));
        // Stored as a truncated int. Java saturates doubles above Integer.MAX_VALUE to that
        // maximum.
        SpUtils.saveInt(this, StringDecoder.decode(""), (int) downloadSpeed);
        tvVideoSpeedResultContent.setText(videoResult);
        pbVideoSpeedResult.setCurIndex(pbCurPos);
    }

    public final void showAdThenSpeedUp() {
        // Both onFinish and onFailed navigate, so the speed-up screen opens whether or not the ad
        // shows.
        AdManager.showAd(this, StringDecoder.decode(""), new AdCallback() {

            @Override
            public void onFinish() {
                WifiSpeedStateResultActivity.jumpToSpeedUp(WifiSpeedStateResultActivity.this);
            }

            @Override
            public void onFailed(String message) {
                WifiSpeedStateResultActivity.jumpToSpeedUp(WifiSpeedStateResultActivity.this);
            }
        }, StringDecoder.decode(""));
    }

    /**
     * Static entry point the anonymous AdCallback uses, passing the outer activity explicitly.
     */
    public static void jumpToSpeedUp(WifiSpeedStateResultActivity activity) {
        activity.goToSpeedUp();
    }

    public final void goToSpeedUp() {
        Intent intent = new Intent(this, SpeedUpActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
        // Finishing here keeps this result screen off the back stack, so Back from SpeedUpActivity
        // does not return to it.
        finish();
    }
}
