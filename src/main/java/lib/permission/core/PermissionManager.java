package lib.permission.core;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import lib.permission.core.request.PermissionRequest;

/** Entry to the app's permission requests (runtime permissions and the special accesses). */
public final class PermissionManager {

    private PermissionManager() {
    }

    public static PermissionRequest from(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }
}
