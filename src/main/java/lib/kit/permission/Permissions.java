/*
 * Starts a permission request builder that is bound to the given activity.
 */
package lib.kit.permission;

import androidx.fragment.app.FragmentActivity;

import lib.kit.permission.request.PermissionRequest;

public final class Permissions {

    private Permissions() {
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }
}
