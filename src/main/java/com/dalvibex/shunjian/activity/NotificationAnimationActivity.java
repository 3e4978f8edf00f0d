/*
 * Plays the notification cleaning screen. On setup it deletes each record in NotificationStore by
 * package, then runs a countdown of 4 or 5 seconds. When the countdown finishes, the clean time is
 * saved and the completion screen opens. Until then, back asks for confirmation.
 */
package com.dalvibex.shunjian.activity;

import android.os.CountDownTimer;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.model.NotificationUIModel;

import lib.clean.core.StringDecoder;
import core.clean.app.db.NotificationStore;
import app.clean.core.util.SpUtils;

import java.util.List;
import java.util.Random;

public class NotificationAnimationActivity extends BaseActivity {
    @BindView(R.id.notification_anim_view)
    public LottieAnimationView cleanAnimation;

    public CountDownTimer countDownTimer;
    public NotificationStore notificationStore;
    /**
     * Set only in the timer's onFinish; it decides whether back shows the exit dialog.
     */
    public boolean finished = false;

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.notification_cleaner));
        notificationStore = new NotificationStore(NotificationAnimationActivity.this);

        // Records are deleted before the animation starts, so the store is already empty while the
        // screen plays.
        clearNotificationRecords();

        finished = false;
        Random random = new Random();

        // nextInt(2) + 4 gives 4 or 5; for example, 5 makes a 5000 ms timer with 1000 ms ticks,
        // and onTick does nothing.
        int duration = random.nextInt(2) + 4;

        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                finished = true;
                cleanAnimation.clearAnimation();

                completeAndExit();
            }
        };

        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_animation;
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
    public void onDestroy() {
        dismissExitDialog();

        if (cleanAnimation != null) {
            cleanAnimation.clearAnimation();
        }

        // Cancelling stops onFinish from opening the completion screen after the activity has been
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void clearNotificationRecords() {
        // Any exception from querying or deleting is caught and printed, so the countdown still
        // starts.
        try {
            List<NotificationUIModel> notificationUIModels = notificationStore.query();

            if (notificationUIModels != null && notificationUIModels.size() > 0) {
                for (NotificationUIModel notificationUIModel : notificationUIModels) {
                    notificationStore.delete(notificationUIModel.getPkg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void completeAndExit() {
        // The current time in milliseconds is stored under KEY_CLEAN_TIME before the screen
        // changes.
        SpUtils.put(this, NotificationStore.KEY_CLEAN_TIME, System.currentTimeMillis());
        CompleteActivity.startWithTarget(this, StringDecoder.decode(""));
        finish();
    }
}
