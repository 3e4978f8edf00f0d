/*
 * Plays the cleaning animation for a random four or five seconds, then stores a timestamp and
 * moves on to the finish screen. Until the timer ends, back and title-back open the exit dialog;
 * after that they behave as in the base activity. onDestroy stops the animation and cancels the
 * timer.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;
import app.clean.core.util.SpUtils;

import java.util.Random;

public class RubbishAnimationActivity extends BaseActivity {

    @BindView(R.id.clean_animation)
    public LottieAnimationView cleanAnimation;
    /**
     * Set only by the timer's onFinish; it decides whether back leaves the screen or opens the
     * exit dialog.
     */
    public boolean animationFinished = false;
    public CountDownTimer timer;

    public static void start(Context context) {
        Intent starter = new Intent(context, RubbishAnimationActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish_animation;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.rubbish_clean));
        setupViews();
        animationFinished = false;
        // nextInt(2) gives 0 or 1, so the timer runs for 4000 or 5000 ms and ticks once a second
        // with no work on each tick.
        int duration = new Random().nextInt(2) + 4;
        timer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                animationFinished = true;
                cleanAnimation.clearAnimation();
                openFinishPage();
            }
        }.start();
    }

    public final void setupViews() {
    }

    @Override
    public void onTitleBack() {
        if (!animationFinished) {
            showExitDialog();
        } else {
            super.onTitleBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (!animationFinished) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancelling the timer here means onFinish cannot open the finish page after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        dismissExitDialog();
        ImageView animationView = cleanAnimation;
        if (animationView != null) {
            animationView.clearAnimation();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The timestamp is stored before the next screen opens, and finish removes this screen from
     * the back stack.
     */
    public final void openFinishPage() {
        SpUtils.put(this, StringDecoder.decode(""), System.currentTimeMillis());
        FinishAnimationActivity.start(this, StringDecoder.decode(""));
        finish();
    }
}
