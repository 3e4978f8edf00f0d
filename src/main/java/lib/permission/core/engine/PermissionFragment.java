/*
 * Moves a request through the system prompt and the settings screens, keeping its progress in this
 * fragment's fields: the task, the next access index, and whether the runtime prompt was repeated.
 * Each step is started from a callback (a dialog button, a permission result, a return from
 * settings). finish() clears the task before reporting, so callbacks that arrive late find null
 * and return.
 */
package lib.permission.core.engine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import lib.ads.sdk.PermissionFlags;
import support.dialog.request.status.DeviceStatus;

/**
 * Headless fragment that runs a {@link PermissionTask} on its screen: the explaining prompt, then the
 * runtime permissions through the system prompt, then each special access through its settings screen
 * (with the guide screen on top), re-reading the state when the user comes back; then the callbacks.
 * {@link PermissionFlags#requesting} stays true meanwhile.
 */
public class PermissionFragment extends Fragment {

    private static final String TAG = "perm_request";
    /**
     * The two request codes tell runtime results apart from returns from a settings screen.
     */
    private static final int RC_RUNTIME = 0x5e1;
    private static final int RC_SETTINGS = 0x5e2;

    /**
     * Held only in memory and not saved in instance state.
     */
    private PermissionTask task;
    /**
     * Index into task.accesses of the next access to check.
     */
    private int nextAccess;
    /**
     * Limits the forced second ask to a single repeat.
     */
    private boolean askedAgain;

    static void run(FragmentActivity activity, PermissionTask task) {
        PermissionFlags.requesting = true;
        // When everything is already granted, the result is reported without adding a fragment.
        if (task.isGranted(activity)) {
            task.report(activity);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.task = task;
        // Committed now so the fragment is attached and requireContext works inside begin()
        // straight away.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.begin();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (task == null) {
            // restored after the process was gone: its request and callbacks are gone too
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void begin() {
        if (task.prompt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                    .setTitle(task.promptTitle)
                    .setMessage(task.promptMessage)
                    .setCancelable(task.cancelable)
                    .setPositiveButton(android.R.string.ok, (d, w) -> askRuntime())
                    .setOnCancelListener(d -> finish());
            // A required task gets no cancel button; it can still be cancelled by back or an
            // outside touch if it is cancelable.
            if (!task.required) {
                builder.setNegativeButton(android.R.string.cancel, (d, w) -> finish());
            }
            AlertDialog dialog = builder.create();
            // Outside touches cancel only when the dialog is cancelable as well, and cancelling
            // ends the request through finish().
            dialog.setCanceledOnTouchOutside(task.cancelable && task.canceledOnTouchOutside);
            dialog.show();
        } else {
            askRuntime();
        }
    }

    private void askRuntime() {
        List<String> ask = new ArrayList<>();
        // Only the missing permissions are asked for; when none are missing, the flow goes
        // straight to the special accesses.
        for (String permission : task.runtime) {
            if (!DeviceStatus.isGranted(requireContext(), permission)) {
                ask.add(permission);
            }
        }
        if (ask.isEmpty()) {
            askNextAccess();
        } else {
            requestPermissions(ask.toArray(new String[0]), RC_RUNTIME);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        if (requestCode != RC_RUNTIME || task == null) {
            return;
        }
        // A denied permission that can still show a rationale (not marked never ask again) is
        // asked for once more; permanently denied ones are not.
        if (task.forceRequest && !askedAgain) {
            for (String permission : permissions) {
                if (!DeviceStatus.isGranted(requireContext(), permission)
                        && shouldShowRequestPermissionRationale(permission)) {
                    askedAgain = true;
                    askRuntime();
                    return;
                }
            }
        }
        askNextAccess();
    }

    private void askNextAccess() {
        Context context = requireContext();
        while (nextAccess < task.accesses.size()) {
            // The index moves forward before the screen opens, so returning from settings
            // continues with the next access, and one that fails to open is skipped.
            Access access = task.accesses.get(nextAccess++);
            // Granted accesses and those with no screen that can be opened are passed over; when
            // the list runs out, the request finishes.
            if (!access.isGranted(context, task.service) && openSettings(access)) {
                return;
            }
        }
        finish();
    }

    private boolean openSettings(Access access) {
        Context context = requireContext();
        try {
            startActivityForResult(access.settingsIntent(context), RC_SETTINGS);
        } catch (ActivityNotFoundException e) {
            // Falls back to the app's details screen when the access's own screen cannot be found.
            try {
                startActivityForResult(Access.appDetails(Uri.parse("package:" + context.getPackageName())), RC_SETTINGS);
            } catch (ActivityNotFoundException none) {
                return false;
            }
        }
        // Started after the settings screen, so the guide shows on top of it.
        if (task.guideActivity != null) {
            startActivity(new Intent(context, task.guideActivity)
                    .putExtra(PermissionTask.EXTRA_GUIDE_TYPE, task.guideType)
                    .putExtra(PermissionTask.EXTRA_PERMISSION, access.permissionName()));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SETTINGS && task != null) {
            askNextAccess();
        }
    }

    private void finish() {
        // The application context is taken while the fragment is attached and outlives the removal
        // below.
        Context context = requireContext().getApplicationContext();
        PermissionTask done = task;
        // Cleared first, so results and returns that arrive after this point are ignored.
        task = null;
        // The isAdded check avoids removing a fragment that is not attached.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        done.report(context);
    }
}
