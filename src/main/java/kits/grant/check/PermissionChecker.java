package kits.grant.check;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import modules.grant.core.PermissionGrant;

/** Runtime-permission checks from a screen or a fragment. */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean isGranted(Activity activity, String... permissions) {
        return PermissionGrant.hasPermissions(activity, permissions);
    }

    /** False while the fragment is not attached. */
    public static boolean isGrantedInFragment(Fragment fragment, String... permissions) {
        return fragment.getContext() != null && PermissionGrant.hasPermissions(fragment.getContext(), permissions);
    }
}
