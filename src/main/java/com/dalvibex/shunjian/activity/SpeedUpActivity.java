package com.dalvibex.shunjian.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import app.clean.core.StringDecoder;
import app.clean.core.util.SpUtils;

import java.util.Random;

public class SpeedUpActivity extends BaseActivity {

    @BindView
    public LottieAnimationView wifiSpeedResultAnimationView;
    @BindView
    public LinearLayout llCleanMemory;
    @BindView
    public ImageView ivCleanMemory;
    @BindView
    public TextView tvCleanMemory;
    @BindView
    public LinearLayout llWifiSignalEnhancement;
    @BindView
    public ImageView ivWifiSignalEnhancement;
    @BindView
    public TextView tvWifiSignalEnhancement;
    @BindView
    public LinearLayout llAccelerationChannel;
    @BindView
    public ImageView ivAccelerationChannel;
    @BindView
    public TextView tvAccelerationChannel;
    @BindView
    public ImageView ivDoubleChannelBooster;
    @BindView
    public LinearLayout llDoubleChannelBooster;
    @BindView
    public TextView tvDoubleChannelBooster;
    @BindView
    public TextView tvWifiSpeedUpState;

    public static final String EXTRA_TYPE = StringDecoder.decode("");

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_status;
    }

    @Override
    public void initView() {
        initTitleBar();
        String extra = getIntent().getStringExtra(SpeedUpActivity.EXTRA_TYPE);
        if (StringDecoder.decode("").equals(extra)) {
            setTitleText(getString(R.string.pop_clean_title));
            wifiSpeedResultAnimationView.setAnimation(StringDecoder.decode(""));
            llDoubleChannelBooster.setVisibility(View.GONE);
        } else {
            setTitleText(getString(R.string.boost));
            wifiSpeedResultAnimationView.setAnimation(StringDecoder.decode(""));
            llDoubleChannelBooster.setVisibility(View.VISIBLE);
            tvCleanMemory.setText(StringDecoder.decode(""));
            tvWifiSignalEnhancement.setText(StringDecoder.decode(""));
            tvAccelerationChannel.setText(StringDecoder.decode(""));
            tvDoubleChannelBooster.setText(StringDecoder.decode(""));
        }
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 1080.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivCleanMemory.setAnimation(rotateAnimation);
        ivWifiSignalEnhancement.setAnimation(rotateAnimation);
        ivAccelerationChannel.setAnimation(rotateAnimation);
        ivDoubleChannelBooster.setAnimation(rotateAnimation);
        new Handler().postDelayed(() -> goToComplete(extra), randomDelay());
    }

    @Override
    public void onTitleBackClick() {
        confirmLeave();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    // Delay between 2500 and 4500 ms
    public final int randomDelay() {
        Random random = new Random();
        return random.nextInt(4500) % 2001 + 2500;
    }

    private void goToComplete(String extra) {
        String event;
        if (StringDecoder.decode("").equals(extra)) {
            event = "";
        } else {
            event = "";
            SpUtils.put(this, StringDecoder.decode(""), System.currentTimeMillis());
            SpUtils.remove(this, StringDecoder.decode(""));
        }
        CompleteActivity.startFromActivity(this, StringDecoder.decode(event));
    }
}
