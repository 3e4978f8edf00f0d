/*
 * Runs the picture scan behind a looping animation, streams progress text into a label, and hands
 * off to the clean screen when the scan completes. start requests a permission first and opens the
 * activity only once it is granted. initView prepares the views and subscribes to
 * JunkFileManager's picture scan, observed on the main thread. The scanning flag, set when the
 * scan starts and cleared on error, decides whether back actions show the stop dialog. onDestroy
 * disposes the subscription, stops the manager's scan, cancels the animation and dismisses the
 * dialog.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import lib.ads.sdk.PermissionFlags;
import lib.clean.core.StringDecoder;
import lib.app.core.dialog.AlertDialogFactory;
import lib.app.core.junk.JunkFileManager;
import core.dialog.ui.builder.style.DialogAction;
import lib.kit.permission.Permissions;
import lib.kit.permission.callback.PermissionCallback;
import lib.kit.permission.request.PermissionRequest;
import lib.permission.core.style.PermissionStyle;

import java.util.List;

public class PictureScanningActivity extends BaseActivity {
    public static final String TAG = PictureCleanActivity.class.getSimpleName();
    @BindView(R.id.anim_photo_scanning)
    public LottieAnimationView imageScanningAnimationView;

    @BindView(R.id.textView_scanned_mb)
    public TextView textScannedSize;
    public Disposable scanSubscription;

    /**
     * True from startScan until onScanError; while true, both title back and system back ask
     * before leaving.
     */
    public boolean scanning = false;
    /**
     * Cleared once the user chooses to leave, after which progress updates no longer touch the
     * label.
     */
    public boolean canShowDialog = true;

    public static void start(Context context) {
        // With any context other than a FragmentActivity, the call does nothing.
        if (context instanceof FragmentActivity) {
            PermissionRequest builder = Permissions.with((FragmentActivity) context);
            builder.setPromptStyle(PermissionStyle.NONE);
            builder.setPermission(StringDecoder.decode(""));
            builder.setShowGuide(false);
            builder.onGranted(new PermissionCallback() {
                @Override
                public void onResult(List<String> list) {
                    // Both outcomes reset the shared PermissionFlags.requesting flag, but the scan
                    // screen opens only on grant.
                    PermissionFlags.requesting = false;
                    context.startActivity(new Intent(context, PictureScanningActivity.class));
                }
            });
            builder.onDenied(new PermissionCallback() {
                @Override
                public void onResult(List<String> list) {
                    PermissionFlags.requesting = false;
                }
            });
            builder.request();
        }
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.junk_head_picture_cleaning));
        initScanViews();
        startScan();
        // Installs a process-wide RxJava error handler that only logs, so errors RxJava cannot
        // deliver to a subscriber, such as after disposal, are logged rather than crashing the
        // app.
        RxJavaPlugins.setErrorHandler(e -> Log.d(TAG, StringDecoder.decode("") + e.getMessage()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_scanning;
    }

    @Override
    public void onTitleBack() {
        if (scanning) {
            showExitDialog();
        } else {
            super.onTitleBack();
        }
    }

    @Override
    public void showExitDialog() {
        // The user's choice is routed to onDialogAction.
        dialog = AlertDialogFactory.create(this,
                R.string.tip, R.string.stop_picture_alert,
                R.string.exit, R.string.cancel, this::onDialogAction);
        dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (scanning) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only NEGATIVE leaves the screen. It first clears canShowDialog so late progress updates skip
     * the label, then finishes; any other action lets the scan continue.
     */
    private void onDialogAction(DialogAction action) {
        switch (action) {
            case NEGATIVE:
                canShowDialog = false;
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops further callbacks to this activity; the manager's own scan is stopped
        // separately on the next line.
        if (scanSubscription != null) {
            if (!scanSubscription.isDisposed()) {
                scanSubscription.dispose();
            }
        }
        JunkFileManager.getInstance().stopScan();
        if (imageScanningAnimationView != null) {
            imageScanningAnimationView.cancelAnimation();
            imageScanningAnimationView.clearAnimation();
        }
        dismissExitDialog();
        super.onDestroy();
    }

    /**
     * Each emitted SpannableStringBuilder is a progress text. Errors and completion go to the
     * handlers below, all on the main thread because of observeOn.
     */
    public final void startScan() {
        scanning = true;
        scanSubscription = JunkFileManager.getInstance().scanPictures()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (builder) -> {
                            updateSizeText(builder);
                        },
                        (e) -> {
                            onScanError(e);
                        },
                        () -> {
                            onScanComplete();
                        });
    }

    public final void updateSizeText(SpannableStringBuilder builder) {
        // Skips the update once the subscription is disposed or the user has chosen to leave.
        if (!scanSubscription.isDisposed() && canShowDialog) {
            textScannedSize.setText(builder);
        }
    }

    public final void onScanError(Throwable e) {
        scanning = false;
        Log.d(TAG, StringDecoder.decode("") + e.getMessage());
    }

    /**
     * Finishing before starting the clean screen means back from there does not return to the
     * scanner.
     */
    public final void onScanComplete() {
        finish();
        PictureCleanActivity.start(this);
    }

    public final void initScanViews() {
        // Characters 4 and 5 of the initial text (the end index 6 is exclusive) are drawn at 72
        // pixels; the text must be at least 6 characters long or setSpan throws.
        SpannableString text = new SpannableString(StringDecoder.decode(""));
        text.setSpan(new AbsoluteSizeSpan(72), 4, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textScannedSize.setText(text);
        // Integer.MAX_VALUE repeats keep the animation looping for the length of the scan.
        imageScanningAnimationView.setRepeatCount(Integer.MAX_VALUE);
    }

}
