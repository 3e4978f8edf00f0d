/*
 * Builds a PermissionTask for one permission and maps its granted and denied callbacks onto
 * PermissionCallback.
 */
package core.ad.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import lib.permission.core.engine.PermissionTask;

/** Asks for one permission; a non-empty {@code message} is explained in a prompt first. */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void request(Activity activity, String permission, PermissionCallback callback, String message) {
        PermissionTask task = new PermissionTask();
        task.addPermission(permission);
        // A prompt is shown only for a non-null, non-empty message. For example, "" gives no
        // prompt.
        task.prompt = message != null && !message.isEmpty();
        task.promptMessage = message;
        task.onGranted = granted -> callback.onSuccess();
        // Reports the first denied permission, or the requested one if the denied list comes back
        // empty.
        task.onDenied = (List<String> denied) -> callback.onFail(denied.isEmpty() ? permission : denied.get(0));
        // The activity must be a FragmentActivity; any other Activity fails at this cast.
        task.start((FragmentActivity) activity);
    }
}
