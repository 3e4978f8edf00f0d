/*
 * CPU cooler screen that shows the temperature falling while a thermometer Lottie animation plays.
 * start goes straight to CompleteActivity when a cooling ran recently. initView reads the CPU
 * temperature, picks a random drop, shows the starting value and attaches two listeners. The
 * update listener lowers the shown value by the drop times the animated fraction. The end listener
 * marks the CPU as cooled, posts event 1001, stores a timestamp and opens CompleteActivity. While
 * the thermometer animates, back and title back open the exit dialog instead of leaving.
 */
package com.dalvibex.shunjian.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;
import lib.clean.common.util.CleanTimeUtils;
import app.clean.core.util.SpUtils;
import lib.clean.common.util.device.cpu.CpuUtils;
import core.clean.app.util.event.CleanEvent;

import java.math.BigDecimal;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;

public class CPUCoolActivity extends BaseActivity {

    @BindView(R.id.windmill_anim_view)
    public LottieAnimationView windmillAnimView;
    @BindView(R.id.thermometer_anim_view)
    public LottieAnimationView thermometerAnimView;
    @BindView(R.id.text_temperature)
    public TextView textTemperature;

    /**
     * Starting temperature, set once by computeTemperature before the listeners are added.
     */
    public float currentTemperature;
    /**
     * Total amount the shown value falls by the end of the animation.
     */
    public float temperatureDrop;

    public static void start(Context context) {
        if (CleanTimeUtils.isCpuCooledRecently(context)) {
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decode(""), false);
        } else {
            Intent intent = new Intent(context, CPUCoolActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void initView() {
        computeTemperature();
        showTemperature();
        startCoolingAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpu_cool;
    }

    @Override
    public void onTitleBack() {
        // While the animation runs, leaving is routed through the exit dialog; otherwise the
        // normal title-back behaviour applies.
        if (thermometerAnimView != null && thermometerAnimView.isAnimating()) {
            showExitDialog();
        } else {
            super.onTitleBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (thermometerAnimView != null && thermometerAnimView.isAnimating()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the window goes away, so it is not left attached to a
        // destroyed activity.
        dismissExitDialog();
        if (windmillAnimView != null) {
            windmillAnimView.clearAnimation();
        }
        if (thermometerAnimView != null) {
            thermometerAnimView.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void computeTemperature() {
        currentTemperature = CpuUtils.getCpuTemperature(this);
        Random rand = new Random();
        // the shown temperature drops by 5 to 14 percent
        int dropPercent = rand.nextInt(10) + 5;
        // With 50.0 degrees and dropPercent 10, the drop is 50.0 * 10 / 100 = 5.0, so the display
        // ends at 45.0.
        temperatureDrop = currentTemperature * dropPercent / 100;
    }

    public final void showTemperature() {
        initStatusBar();
        setTitle(getString(R.string.cpu_cooler));
        // Shows the unreduced value until the first animation frame.
        textTemperature.setText(getString(R.string.cpu_temperature, String.valueOf(currentTemperature)));
    }

    public final void startCoolingAnimation() {
        thermometerAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                CpuUtils.markCooled(getApplicationContext());
                // Posts event code 1001 to the default EventBus, for any subscriber that reacts to
                // a finished cooling.
                EventBus.getDefault().post(new CleanEvent<>(1001, new Pair<>("", "")));
                SpUtils.putLong(CPUCoolActivity.this, StringDecoder.decode(""), System.currentTimeMillis());
                // The completion screen is opened only after the thermometer animation ends.
                CompleteActivity.startFromActivity(CPUCoolActivity.this, StringDecoder.decode(""));
            }
        });

        thermometerAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // These fields are reused on every frame instead of being new locals each time.
            public float value ;
            public float fraction;
            public BigDecimal decimal ;
            public float rounded ;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast expects the animator to yield Float values from 0 to 1. At 0.5 with
                // 50.0 and a drop of 5.0, the value is 47.5.
                fraction = (Float) animation.getAnimatedValue();
                value = currentTemperature - (temperatureDrop) * fraction;
                decimal = BigDecimal.valueOf(value);
                // Half-up rounding to one decimal keeps the text from showing long float tails.
                rounded = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                textTemperature.setText(getString(R.string.cpu_temperature, String.valueOf(rounded)));
            }
        });
    }
}
