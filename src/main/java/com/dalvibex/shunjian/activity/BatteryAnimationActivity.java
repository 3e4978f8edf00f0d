/*
 * Runs a timed battery-saver wait screen. initView schedules completeAndExit on the main thread,
 * and back presses go through the exit dialog while the wait runs. Completion opens
 * CompleteActivity for TYPE_BATTERY and closes this screen.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import java.util.Random;

/** The battery saver's "optimizing" animation (4 to 5 s), then the result page of the battery type. */
public class BatteryAnimationActivity extends BaseActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::completeAndExit;
    private boolean finished;

    public static void start(Context context) {
        Intent intent = new Intent(context, BatteryAnimationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_animation;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.battery_saver));
        // nextInt(2) is 0 or 1, so the delay is 4000 or 5000 ms.
        handler.postDelayed(complete, (new Random().nextInt(2) + 4) * 1000L);
    }

    @Override
    public void onTitleBack() {
        // Before completion, both the title back and system back ask through the exit dialog
        // instead of leaving.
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
    protected void onDestroy() {
        // Drops a pending completion, so a screen left early does not open the result page.
        handler.removeCallbacks(complete);
        super.onDestroy();
    }

    private void completeAndExit() {
        finished = true;
        CompleteActivity.startWithTarget(this, CompleteActivity.TYPE_BATTERY);
        finish();
    }
}
