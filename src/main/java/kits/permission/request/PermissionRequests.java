/*
 * Starts a permission request; each call returns a new builder bound to the given activity.
 */
package kits.permission.request;

import androidx.fragment.app.FragmentActivity;

import kits.permission.request.builder.PermissionRequest;

public final class PermissionRequests {

    private PermissionRequests() {
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }
}
