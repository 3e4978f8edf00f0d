package modules.app.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import support.dialog.request.status.DeviceStatus;

/** The app's notification listener: its access, its component switch and its binding. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        return DeviceStatus.isNotificationAllowed(context);
    }

    /** Switches the listener's component on, so that the system can bind it once the user gives access. */
    public static void enableNotificationListener(Context context, Class<? extends NotificationListenerService> service) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, service),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /** Asks the system to bind the app's notification listeners again (Android 7+), where access is given. */
    public static void rebindNotificationListener(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !DeviceStatus.isNotificationAllowed(context)) {
            return;
        }
        Intent intent = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            NotificationListenerService.requestRebind(
                    new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
    }
}
