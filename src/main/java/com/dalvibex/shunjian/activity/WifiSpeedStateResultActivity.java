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

    public static final String extraDownloadSpeed = StringDecoder.decode("");

    public static final String extraUploadSpeed = StringDecoder.decode("");

    public static final String extraRouterDelay = StringDecoder.decode("");

    @BindView(2131298207)
    public TextView wifiSpeedResultValue;


    @BindView(2131298206)
    public TextView wifiSpeedResultTitle;


    @BindView(2131298205)
    public TextView wifiSpeedResultContent;

    @BindView(2131298208)
    public TextView wifiSpeedTotalDelay;

    @BindView(2131298121)
    public TextView tvRouterDelay;

    @BindView(2131298100)
    public TextView tvCommunityDelay;

    @BindView(2131298130)
    public TextView tvTotalDelay;

    @BindView(2131298203)
    public LinearLayout wifiSpeedDelayContainer;

    @BindView(2131298132)
    public TextView tvVideoSpeedResultTitle;

    @BindView(2131297047)
    public ImageView ivVideoSpeedIcon;

    @BindView(2131298131)
    public TextView tvVideoSpeedResultContent;


    @BindView(2131298133)
    public TextView tvVideoSpeedResultValue;

    @BindView(2131298169)
    public LinearLayout videoSpeedContainer;

    @BindView(2131297706)
    public RHorizontalProgressBar pbVideoSpeedResult;

    @BindView(2131296619)
    public RoundButton btnStartSpeedup;


    @BindView(2131297833)
    public RelativeLayout rlWifiSpeedAds;


    @BindView(2131296624)
    public RoundButton btnVideoDelaySpeedUp;

    @Override
    public int getLayoutId() {
        return 2131492948;
    }

    @Override
    public void initView() {
        initTitleBar();


        setTitleText(getString(2131821432));
        btnStartSpeedup.setChangeAlphaWhenPress(true);
        showDelayResult();

        startButtonAnimation();

        NativeAdLoader ad = new NativeAdLoader();
        ad.load(this, StringDecoder.decode(""), AdSize.NATIVE_375x126,
                rlWifiSpeedAds, null, StringDecoder.decode(""));
    }



    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new CleanEvent<>(
                1051, new Pair<>(1, 1)));
        super.onBackPressed();
    }

    @OnClick(2131296619)
    public void startGameSpeedUpActivity() {
        PageTrackUtils.trackElement(this,
                PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        showAdThenSpeedUp();
    }

    @OnClick(2131296624)
    public void startVideoSpeedUpActivity() {
        PageTrackUtils.trackElement(this,
                PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        showAdThenSpeedUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.release();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public final String formatSize(double size) {

        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        double teraBytes = gigaByte / 1024;

        DecimalFormat formatSize = new DecimalFormat(StringDecoder.decode(""));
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
        return ran.nextInt(20) % 6 + 15;
    }

    @SuppressLint("")
    public final void showDelayResult() {
        Intent intent = getIntent();
        double downloadSpeed = intent.getDoubleExtra(extraDownloadSpeed, 0);
        double uploadSpeed = intent.getDoubleExtra(extraUploadSpeed, 0);
        double routerDelay = intent.getDoubleExtra(extraRouterDelay, 0);

        tvRouterDelay.setText((int) routerDelay + StringDecoder.decode(""));
        int communityDelay = randomDelay();
        tvCommunityDelay.setText(communityDelay + StringDecoder.decode(""));
        showTotalDelay((int) (routerDelay + communityDelay));
        showVideoSpeedResult(downloadSpeed, uploadSpeed);
    }

    // 气泡呼吸灯效果
    public final void startButtonAnimation() {
        ScaleAnimation animation1 = new ScaleAnimation(1.0f, (float) 0.8, 1.0f, (float) 0.8,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时间
        animation1.setDuration(500);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setInterpolator(new LinearInterpolator());
        btnStartSpeedup.setAnimation(animation1);
        btnVideoDelaySpeedUp.setAnimation(animation1);
    }

    @SuppressLint("")
    public final void showTotalDelay(double delaySum) {
        // 总延时测试结果评级
        String totalDelayResult;
        if (delaySum > 100) {
            // 差
            totalDelayResult = getString(2131820884);
            wifiSpeedResultContent.setTextColor(getResources().getColor(2131100137));
        } else if (delaySum > 50) {
            // 一般
            totalDelayResult = getString(2131820879);
            wifiSpeedResultContent.setTextColor(getResources().getColor(2131100137));
        } else if (delaySum > 30) {
            // 良好
            totalDelayResult = getString(2131820881);
            wifiSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (delaySum > 0) {
            // 超棒
            totalDelayResult = getString(2131820880);
        } else {
            totalDelayResult = getString(2131820884);
        }
        wifiSpeedResultContent.setText(totalDelayResult);
        tvTotalDelay.setText((int) delaySum + StringDecoder.decode(""));
        wifiSpeedTotalDelay.setText(getString(2131820885) + (int) delaySum + StringDecoder.decode(""));
    }

    public final void showVideoSpeedResult(double downloadSpeed, double uploadSpeed) {
        String videoResult;
        int pbCurPos;
        if (downloadSpeed > (double) 2 * 1024 * 1024) {
            pbCurPos = 3;
            videoResult = getString(2131821434);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (downloadSpeed > (double) 1024 * 1024) {
            pbCurPos = 2;
            videoResult = getString(2131821437);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (downloadSpeed > (double) 512 * 1024) {
            pbCurPos = 1;
            videoResult = getString(2131821435);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(R.color.black));
        } else if (downloadSpeed > 0) {
            pbCurPos = 0;
            videoResult = getString(2131821436);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(2131100137));
        } else {
            pbCurPos = -1;
            videoResult = getString(2131821413);
            tvVideoSpeedResultContent.setTextColor(getResources().getColor(2131100137));
        }
        wifiSpeedResultValue.setText(formatSize(downloadSpeed));
        tvVideoSpeedResultValue.setText(getString(
                2131821412,
                formatSize(downloadSpeed),
                formatSize(uploadSpeed)));
        SpUtils.saveInt(this, StringDecoder.decode(""), (int) downloadSpeed);
        tvVideoSpeedResultContent.setText(videoResult);
        pbVideoSpeedResult.setCurIndex(pbCurPos);
    }

    public final void showAdThenSpeedUp() {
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

    public static void jumpToSpeedUp(WifiSpeedStateResultActivity activity) {
        activity.goToSpeedUp();
    }

    public final void goToSpeedUp() {
        Intent intent = new Intent(this, SpeedUpActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
        finish();
    }
}
