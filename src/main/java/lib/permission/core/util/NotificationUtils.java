/*
 * Static forwarders to DeviceStatus with no state of their own; the private constructor keeps the
 * class from being instantiated.
 */
package lib.permission.core.util;

import android.content.Context;

import support.dialog.request.status.DeviceStatus;

/** The app's notification switch and its notification access. */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return DeviceStatus.isNotificationEnabled(context);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // Listener access is read through isNotificationAllowed, the same call PermissionUtils
        // makes.
        return DeviceStatus.isNotificationAllowed(context);
    }
}
