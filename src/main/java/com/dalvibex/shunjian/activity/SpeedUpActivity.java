/*
 * Shows a progress screen with four spinning icons and an animation, then opens the completion
 * screen after a random delay. The intent extra chooses between two modes: one with three rows and
 * one with a fourth booster row and its own labels. In the second mode the completion step also
 * stores the current time and removes another stored key. Back and title-back open the exit
 * dialog, which onDestroy dismisses.
 */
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

import lib.clean.core.StringDecoder;
import app.clean.core.util.SpUtils;

import java.util.Random;

public class SpeedUpActivity extends BaseActivity {

    @BindView(R.id.wifi_speed_result_animation_view)
    public LottieAnimationView wifiSpeedResultAnimationView;
    @BindView(R.id.ll_clean_memory)
    public LinearLayout llCleanMemory;
    @BindView(R.id.iv_clean_memory)
    public ImageView ivCleanMemory;
    @BindView(R.id.tv_clean_memory)
    public TextView tvCleanMemory;
    @BindView(R.id.ll_wifi_signal_enhancement)
    public LinearLayout llWifiSignalEnhancement;
    @BindView(R.id.iv_wifi_signal_enhancement)
    public ImageView ivWifiSignalEnhancement;
    @BindView(R.id.tv_wifi_signal_enhancement)
    public TextView tvWifiSignalEnhancement;
    @BindView(R.id.ll_acceleration_channel)
    public LinearLayout llAccelerationChannel;
    @BindView(R.id.iv_acceleration_channel)
    public ImageView ivAccelerationChannel;
    @BindView(R.id.tv_acceleration_channel)
    public TextView tvAccelerationChannel;
    @BindView(R.id.iv_double_channel_booster)
    public ImageView ivDoubleChannelBooster;
    @BindView(R.id.ll_double_channel_booster)
    public LinearLayout llDoubleChannelBooster;
    @BindView(R.id.tv_double_channel_booster)
    public TextView tvDoubleChannelBooster;
    @BindView(R.id.tv_wifi_speed_up_state)
    public TextView tvWifiSpeedUpState;

    /**
     * Key for the intent extra that both initView and goToComplete compare with the same decoded
     * constant to pick the mode.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode("");

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_status;
    }

    @Override
    public void initView() {
        initTitleBar();
        String extra = getIntent().getStringExtra(SpeedUpActivity.EXTRA_TYPE);
        // A missing extra is null, which never equals the constant, so it falls into the booster
        // mode.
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
        // Turns 1080 degrees about the icon's centre in 1000 ms, which is three full turns a
        // second, repeating forever at a steady rate.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 1080.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // One animation object is shared by all four icons, so they spin in step.
        ivCleanMemory.setAnimation(rotateAnimation);
        ivWifiSignalEnhancement.setAnimation(rotateAnimation);
        ivAccelerationChannel.setAnimation(rotateAnimation);
        ivDoubleChannelBooster.setAnimation(rotateAnimation);
        // The delayed task checks isFinishing, so leaving the screen before the delay ends does
        // not open the completion screen.
        new Handler().postDelayed(() -> { if (!isFinishing()) goToComplete(extra); }, randomDelay());
    }

    @Override
    public void onTitleBack() {
        showExitDialog();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        dismissExitDialog();
        super.onDestroy();
    }

    // Delay between 2500 and 4500 ms
    public final int randomDelay() {
        // nextInt(4500) gives 0 to 4499, the remainder by 2001 maps that to 0 to 2000, and 2500 is
        // added; for example 4200 gives 198 and a delay of 2698.
        Random random = new Random();
        return random.nextInt(4500) % 2001 + 2500;
    }

    /**
     * Uses the same extra as initView, so the completion event and the stored values match the
     * mode shown. This screen is not finished here.
     */
    private void goToComplete(String extra) {
        String event;
        if (StringDecoder.decode("").equals(extra)) {
            event = "";
        } else {
            event = "";
            // Only the booster mode stores the current time under the game boost key and removes
            // the other stored key.
            SpUtils.put(this, kits.clean.app.util.FeatureState.KEY_GAME_BOOST_TIME, System.currentTimeMillis());
            SpUtils.remove(this, StringDecoder.decode(""));
        }
        CompleteActivity.startFromActivity(this, StringDecoder.decode(event));
    }
}
