package lib.app.core.util;

import android.content.Context;

import support.dialog.request.status.DeviceStatus;

/** The access the red-envelope helper needs: notification access (it reads posted notifications). */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context) {
        return DeviceStatus.isNotificationAllowed(context);
    }
}
