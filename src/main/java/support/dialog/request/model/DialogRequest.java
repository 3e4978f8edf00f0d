/*
 * Collects settings for a permission dialog; show then builds the fragment through the OnConfirm
 * callback and wires the cancel, dismiss and option listeners to it. The required list is handed
 * to that callback and later decides which accessibility service an option asks for. Each option
 * press builds a new PermissionTask and starts it, with no callbacks set on that task.
 * setOnConfirm must be called before show.
 */
package support.dialog.request.model;

import androidx.fragment.app.FragmentActivity;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.clean.core.util.SpUtils;
import lib.permission.core.engine.Access;
import lib.permission.core.engine.PermissionTask;
import support.dialog.request.status.DeviceStatus;
import support.dialog.request.type.PermissionMode;
import support.dialog.ui.builder.option.model.DialogOption;
import support.permission.core.constants.PermissionConstants;

/**
 * A permission dialog to show: {@link #show} gets the dialog from the confirm callback (handed the
 * required permissions), shows it, and on an option press asks for that option's access (runtime prompt or
 * settings screen). The screen reads the new state itself when it comes back (onResume).
 */
public class DialogRequest {

    /** Makes the dialog; {@code request} lists what the request requires. */
    public interface OnConfirm {
        DynamicDialogFragment onConfirm(List<?> request);
    }

    public interface Listener {
        void onClose(DialogRequest request);
    }

    private final FragmentActivity activity;
    /**
     * Filled by setRequiredPermission; repeated calls append, but an option press uses only the
     * first entry.
     */
    private final List<Class<?>> required = new ArrayList<>();
    private boolean cancelable = true;
    private String title;
    private OnConfirm onConfirm;
    private Listener onCancel;
    private Listener onDismiss;

    public DialogRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The accessibility service this request is about. */
    public void setRequiredPermission(Class<?> service) {
        required.add(service);
    }

    /** NONE, the only mode: the request asks for nothing itself, its options do. */
    public void setPermissionMode(PermissionMode mode) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnConfirm(OnConfirm onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void setOnCancel(Listener listener) {
        onCancel = listener;
    }

    public void setOnDismiss(Listener listener) {
        onDismiss = listener;
    }

    public void show() {
        // Throws a NullPointerException if setOnConfirm was never called; the callback receives
        // the required list itself, not a copy.
        DynamicDialogFragment fragment = onConfirm.onConfirm(required);
        // The title goes in as the subtitle after the callback has built the dialog, so it
        // replaces any subtitle the callback set, even with null.
        fragment.getModel().subtitle = title;
        fragment.setCancelable(cancelable);
        if (onCancel != null) {
            // The cancel and dismiss listeners receive this DialogRequest, not the fragment.
            fragment.setCancelListener(() -> onCancel.onClose(this));
        }
        if (onDismiss != null) {
            fragment.setDismissListener(() -> onDismiss.onClose(this));
        }
        // Options arrive untyped and are cast to DialogOption before perform reads their action.
        fragment.setOptionListener(option -> perform((DialogOption) option));
        // Every request uses the simple class name as its fragment tag.
        fragment.show(activity.getSupportFragmentManager(), DialogRequest.class.getSimpleName());
    }

    private void perform(DialogOption option) {
        // press runs before the action is read, so it runs even for an action that falls to
        // default and starts nothing.
        option.press();
        PermissionTask task = new PermissionTask();
        switch (option.getAction()) {
            case DialogOption.ACTION_ACCESSIBILITY:
                // Without a required service the task asks for accessibility access in general;
                // with one, the first service is named, so its class name is what the task
                // reports.
                if (required.isEmpty()) {
                    task.addAccess(Access.ACCESSIBILITY);
                } else {
                    task.addService(required.get(0));
                }
                break;
            case DialogOption.ACTION_STORAGE:
                // Each storage permission goes through addPermission, so any that is a special
                // access is sent to its settings screen instead.
                for (String permission : PermissionConstants.STORAGE) {
                    task.addPermission(permission);
                }
                break;
            case DialogOption.ACTION_OVERLAY:
                task.addAccess(Access.OVERLAY);
                break;
            case DialogOption.ACTION_NOTIFICATION_ACCESS:
                task.addAccess(Access.NOTIFICATION_LISTENER);
                break;
            case DialogOption.ACTION_APP_LOCK:
                // The app-lock flag is stored before usage access is asked for, so it stays set
                // even if the user then denies.
                SpUtils.put(activity, DeviceStatus.KEY_APP_LOCK, true);
                task.addAccess(Access.USAGE);
                break;
            case DialogOption.ACTION_USAGE_ACCESS:
                task.addAccess(Access.USAGE);
                break;
            case DialogOption.ACTION_APP_LIST:
                // Where the platform defines the installed-apps permission it is asked for at
                // runtime; otherwise the app-list access is used.
                if (DeviceStatus.isPermissionDefined(activity, DeviceStatus.GET_INSTALLED_APPS)) {
                    task.addPermission(DeviceStatus.GET_INSTALLED_APPS);
                } else {
                    task.addAccess(Access.APP_LIST);
                }
                break;
            default:
                // An unknown action returns before any task is started.
                return;
        }
        // A press on a finishing activity starts nothing, though the option was already pressed
        // and the app-lock flag may already be stored.
        if (!activity.isFinishing()) {
            task.start(activity);
        }
    }
}
