package modules.grant.core;

import android.content.Context;

import support.dialog.request.status.DeviceStatus;

/** Runtime-permission checks. */
public final class PermissionGrant {

    private PermissionGrant() {
    }

    /** Every one of {@code permissions} is granted (an empty name names none and counts as held). */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!DeviceStatus.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
