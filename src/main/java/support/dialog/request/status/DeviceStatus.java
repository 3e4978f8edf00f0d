package support.dialog.request.status;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.clean.core.util.SpUtils;

/**
 * The device's real permission state, read where Android keeps it: the enabled accessibility services,
 * the overlay and usage-access switches, the notification listeners, the notification switch and the
 * installed-apps permission. Auto start and background pop-ups have no Android API: they answer from what
 * the user confirmed in the app (preferences under the keys below).
 */
public final class DeviceStatus {

    /** Preference: the user confirmed in the app that auto start is on. */
    public static final String KEY_AUTO_START = "perm_auto_start_confirmed";
    /** Preference: the user confirmed in the app that background pop-ups are allowed. */
    public static final String KEY_BACKGROUND_POPUP = "perm_background_popup_confirmed";
    /** Preference: the user switched the app lock on (the security page's locker entry). */
    public static final String KEY_APP_LOCK = "perm_app_lock_enabled";

    /** The permission some systems ask for before an app may list the installed apps. */
    public static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    private DeviceStatus() {
    }

    /** Whether the accessibility service {@code service} of this app is switched on in the system settings. */
    public static boolean isServiceEnabled(Context context, Class<?> service) {
        return isEnabledIn(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(context, service), null);
    }

    /**
     * Whether the colon-separated component list of a secure setting holds {@code component}, or (with
     * {@code pkg}) a component of that package.
     */
    private static boolean isEnabledIn(Context context, String setting, ComponentName component, String pkg) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), setting);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        for (String name : splitter) {
            ComponentName listed = ComponentName.unflattenFromString(name);
            if (listed != null && (listed.equals(component) || listed.getPackageName().equals(pkg))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOverlayAllowed(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Usage access (AppOps GET_USAGE_STATS) of this app. */
    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Notification access: one of this app's notification listeners is enabled. */
    public static boolean isNotificationAllowed(Context context) {
        return context != null
                && isEnabledIn(context, "enabled_notification_listeners", null, context.getPackageName());
    }

    /** The app may post notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The app may list the installed apps: the runtime permission where the system defines one, else the
     * install-time QUERY_ALL_PACKAGES (Android 11+).
     */
    public static boolean isAppManagerAllowed(Context context) {
        if (isPermissionDefined(context, GET_INSTALLED_APPS)) {
            return isGranted(context, GET_INSTALLED_APPS);
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || isGranted(context, Manifest.permission.QUERY_ALL_PACKAGES);
    }

    public static boolean isLockEnabled(Context context) {
        return (Boolean) SpUtils.get(context, KEY_APP_LOCK, false);
    }

    public static boolean isAutoStartGranted(Context context) {
        return (Boolean) SpUtils.get(context, KEY_AUTO_START, false);
    }

    public static boolean isBackgroundPopupGranted(Context context) {
        return (Boolean) SpUtils.get(context, KEY_BACKGROUND_POPUP, false);
    }

    /** The function-tool accesses the home jobs need besides the others: usage access and notification access. */
    public static boolean checkFtStatus(Context context) {
        return isUsageAccessGranted(context) && isNotificationAllowed(context);
    }

    public static boolean isPermissionDefined(Context context, String permission) {
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A runtime permission is held. An empty name (a removed string) names no permission: there is nothing
     * to hold, so it counts as held.
     */
    public static boolean isGranted(Context context, String permission) {
        return TextUtils.isEmpty(permission)
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
