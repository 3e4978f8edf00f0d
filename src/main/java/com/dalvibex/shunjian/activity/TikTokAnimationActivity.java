/*
 * Plays a cleaning animation for a random four or five seconds, then opens FinishAnimationActivity
 * and closes itself. Only the countdown's onFinish opens the next screen; the three TaskHelper
 * listeners registered here have empty bodies. Back navigation before the timer finishes opens an
 * exit dialog.
 */
package com.dalvibex.shunjian.activity;

import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;
import lib.clean.core.utils.file.TaskHelper;

import java.util.Random;

public class TikTokAnimationActivity extends BaseActivity {

    @BindView(R.id.clean_animation)
    public LottieAnimationView cleanAnimation;
    public CountDownTimer countDownTimer;
    public boolean finished = false;

    @Override
    public void initData() {
        initTitleBar();
        setTitleText(getString(R.string.tiktok_clean));
        registerListeners();
        finished = false;
        Random random = new Random();
        // nextInt(2) gives 0 or 1, so durationMs is 4000 or 5000; with a 1000 ms interval onTick
        // fires about four or five times and does nothing.
        int durationMs = (random.nextInt(2) + 4) * 1000;
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Set before leaving, so from here on back presses go to the default behaviour
                // instead of the exit dialog.
                finished = true;
                cleanAnimation.clearAnimation();
                openFinishPage();
            }
        }.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tik_tok_animation;
    }

    public final void registerListeners() {
        // Codes 3001, 3002 and 3003 each get a callback that ignores its result.
        TaskHelper.addListener(3001, new TaskHelper.TaskCallback() {
            @Override
            public void onResult(long... values) {
            }
        });
        TaskHelper.addListener(3002, new TaskHelper.TaskCallback() {
            @Override
            public void onResult(long... values) {
            }
        });
        TaskHelper.addListener(3003, new TaskHelper.TaskCallback() {
            @Override
            public void onResult(long... values) {
            }
        });
    }

    @Override
    public void onTitleBack() {
        if (!finished) {
            showExitDialog();
        } else {
            super.onTitleBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (!finished) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the task, clears the animation and cancels the timer before teardown.
        hideLoading();
        TaskHelper.stopTask();
        ImageView imageView = this.cleanAnimation;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            // Cancelling stops onFinish from opening FinishAnimationActivity after this screen is
            // destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    public final void openFinishPage() {
        FinishAnimationActivity.start(this, StringDecoder.decode(""));
        finish();
    }
}
