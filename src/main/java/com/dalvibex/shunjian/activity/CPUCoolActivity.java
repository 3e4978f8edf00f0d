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
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.common.StringDecoder;
import lib.clean.common.util.CleanTimeUtils;
import lib.clean.common.util.SpUtils;
import lib.clean.common.util.device.cpu.CpuUtils;
import lib.clean.common.util.event.CleanEvent;

import java.math.BigDecimal;
import java.util.Random;

public class CPUCoolActivity extends BaseActivity {

    @BindView(2131298209)
    public LottieAnimationView windmillAnimView;
    @BindView(2131298015)
    public LottieAnimationView thermometerAnimView;
    @BindView(2131298007)
    public TextView textTemperature;

    public float currentTemperature;
    public float temperatureDrop;

    public static void start(Context context) {
        if (CleanTimeUtils.isCpuCooledRecently(context)) {
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decrypt(""), false);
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
        return 2131492902;
    }

    @Override
    public void onBackPressedCompat() {
        if (thermometerAnimView != null && thermometerAnimView.p()) {
            showExitDialog();
        } else {
            super.onBackPressedCompat();
        }
    }

    @Override
    public void onBackPressed() {
        if (thermometerAnimView != null && thermometerAnimView.p()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        releaseResources();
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
        int mDownRate = rand.nextInt(10) + 5;
        temperatureDrop = currentTemperature * mDownRate / 100;
    }

    public final void showTemperature() {
        immersiveStatusBar();
        setTitle(getString(2131820685));
        textTemperature.setText(getString(2131820683, String.valueOf(currentTemperature)));
    }

    public final void startCoolingAnimation() {
        thermometerAnimView.e(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                CpuUtils.markCooled(getApplicationContext());
                o.b.a.c_2.c().k(new CleanEvent<>(1001, new Pair<>("", "")));
                SpUtils.putLong(CPUCoolActivity.this, StringDecoder.decrypt(""), System.currentTimeMillis());
                CompleteActivity.startFromActivity(CPUCoolActivity.this, StringDecoder.decrypt(""));
            }
        });

        thermometerAnimView.f(new ValueAnimator.AnimatorUpdateListener() {
            public float value ;
            public float fraction;
            public BigDecimal decimal ;
            public float rounded ;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                value = currentTemperature - (temperatureDrop) * fraction;
                decimal = BigDecimal.valueOf(value);
                rounded = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                textTemperature.setText(getString(2131820683, String.valueOf(rounded)));
            }
        });
    }
}
