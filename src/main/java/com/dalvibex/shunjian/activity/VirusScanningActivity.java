/*
 * Shows a scan screen whose progress bar advances by one per timer tick, while a VirusScanTask
 * runs on an IO thread through RxJava. The Timer fires on its own thread and posts
 * ScanProgressUpdater to the UI thread. At 100, the updater cancels the timer, stops the animation
 * and opens either the killing screen, when VirusManager reports a risk, or the completion screen.
 * Neither the progress nor the navigation reads the list the task emits. Back presses before 100
 * open an exit dialog instead.
 */
package com.dalvibex.shunjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import lib.clean.core.StringDecoder;
import lib.app.main.feature.virus.task.VirusScanTask;
import lib.app.main.util.ScanStateUtils;
import lib.app.main.util.security.virus.VirusManager;

public class VirusScanningActivity extends BaseActivity {
    @BindView(R.id.virus_animation_view)
    public LottieAnimationView virusAnimationView;
    @BindView(R.id.virus_progress)
    public ProgressBar virusProgress;
    @BindView(R.id.virus_text)
    public TextView virusText;

    public Timer scanTimer;
    public VirusScanningActivity.ScanProgressUpdater updateTask;
    public Disposable disposable;

    public static void start(Context context) {
        // When the scan is already recorded as done, the completion screen opens directly and this
        // activity is not started.
        if (ScanStateUtils.isVirusScanDone(context)) {
            CompleteActivity.startWithTarget(context, StringDecoder.decode(""));
        } else {
            Intent intent = new Intent(context, VirusScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final void scanVirusFiles(Context context) {
        // subscribeOn(io) runs the task off the main thread and observeOn(mainThread) delivers
        // callbacks on it; the order of the two operators does not change that.
        Observable.create(VirusScanTask.create(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<List<String>>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Kept so onDestroy can dispose of a task that is still running.
                                disposable = d;
                            }

                            @Override
                            public void onComplete() {
                            }


                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<String> results) {
                                disposable.isDisposed();
                            }
                        });
    }

    @Override
    public void onBackPressed() {
        // Below 100, both the system back button and the title back button route to the exit
        // dialog.
        if (virusProgress.getProgress() < 100) {
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onTitleBack() {
        if (virusProgress.getProgress() < 100) {
            showExitDialog();
            return;
        }
        super.onTitleBack();
    }

    @Override
    public void initData() {
        initTitleBar();
        setTitleText(getString(R.string.virus_scan));
        scanVirusFiles(this);
        // updateTask must exist before the timer is scheduled, because the first tick runs with no
        // delay and posts it.
        updateTask = new ScanProgressUpdater(this);
        scanTimer = new Timer();
        Random random = new Random();
        // nextInt(2) gives 0 or 1, so baseTime is 5 or 6 and the period is 50 or 60 ms; about a
        // hundred ticks fill the bar, taking roughly 5 to 6 seconds.
        int baseTime = 5 + random.nextInt(2);
        scanTimer.schedule(new ScanTimerTask(this), 0L, baseTime * 10L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_scanning;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops future ticks; updater runs already posted to the UI thread may still
        // execute.
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        dismissExitDialog();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public class ScanTimerTask extends TimerTask {

        public final WeakReference<Activity> activityRef;

        public ScanTimerTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public final Activity getActivity() {
            return activityRef.get();
        }

        @Override
        public void run() {
            // run executes on the Timer thread, so the view update is handed to the UI thread.
            getActivity().runOnUiThread(updateTask);
        }
    }

    public class ScanProgressUpdater implements Runnable {
        public final WeakReference<VirusScanningActivity> activityRef;

        public ScanProgressUpdater(VirusScanningActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public final VirusScanningActivity getActivity() {
            return activityRef.get();
        }

        @Override
        public void run() {
            // Each tick either finishes or moves the label and bar forward by one; for example, at
            // 42 the text is formatted with 43 and the bar is set to 43.
            if (virusProgress.getProgress() >= 100) {
                finishScan();
            } else {
                virusText.setText(MessageFormat.format(StringDecoder.decode(""), virusProgress.getProgress() + 1));
                virusProgress.setProgress(virusProgress.getProgress() + 1);
            }
        }

        public final void finishScan() {
            // Ticks still queued after the activity has begun finishing do nothing.
            if (isFinishing()) {
                return;
            }
            // The timer is cancelled first so no further ticks are scheduled while navigation
            // starts.
            scanTimer.cancel();
            virusAnimationView.cancelAnimation();
            virusAnimationView.clearAnimation();
            if (VirusManager.hasRisk(getActivity().getApplicationContext())) {
                getActivity().navigateTo(VirusKillingActivity.class);
            } else {
                CompleteActivity.startFromActivity(VirusScanningActivity.this, StringDecoder.decode(""));
            }
        }
    }
}
