/*
 * Lists the accesses that are granted in settings screens. For each one it gives the permission
 * name reported back, a check of the device's current state through DeviceStatus, and the screen
 * to send the user to. of() and permissionName() are not inverses for every constant: of() never
 * returns NOTIFICATIONS or APP_LIST.
 */
package lib.permission.core.engine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import support.dialog.request.status.DeviceStatus;

/** The accesses that Android gives in a settings screen rather than in a runtime prompt. */
public enum Access {
    OVERLAY,
    USAGE,
    NOTIFICATION_LISTENER,
    NOTIFICATIONS,
    ACCESSIBILITY,
    APP_LIST;

    /** The special access a permission name stands for, or null for a runtime permission. */
    public static Access of(String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return OVERLAY;
        } else if (Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)) {
            return USAGE;
        } else if (Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(permission)) {
            return NOTIFICATION_LISTENER;
        } else if (Manifest.permission.BIND_ACCESSIBILITY_SERVICE.equals(permission)) {
            return ACCESSIBILITY;
        }
        // Any other name, POST_NOTIFICATIONS included, is treated as a runtime permission here.
        return null;
    }

    /** The permission name reported to callbacks for this access. */
    public String permissionName() {
        switch (this) {
            case OVERLAY:
                return Manifest.permission.SYSTEM_ALERT_WINDOW;
            case USAGE:
                return Manifest.permission.PACKAGE_USAGE_STATS;
            case NOTIFICATION_LISTENER:
                return Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE;
            case NOTIFICATIONS:
                return Manifest.permission.POST_NOTIFICATIONS;
            case ACCESSIBILITY:
                return Manifest.permission.BIND_ACCESSIBILITY_SERVICE;
            // Only APP_LIST reaches this branch, since every other constant has its own case.
            default:
                return DeviceStatus.GET_INSTALLED_APPS;
        }
    }

    /** Reads the device's state of this access; {@code service} is the accessibility service asked for. */
    public boolean isGranted(Context context, Class<?> service) {
        switch (this) {
            case OVERLAY:
                return DeviceStatus.isOverlayAllowed(context);
            case USAGE:
                return DeviceStatus.isUsageAccessGranted(context);
            case NOTIFICATION_LISTENER:
                return DeviceStatus.isNotificationAllowed(context);
            case NOTIFICATIONS:
                return DeviceStatus.isNotificationEnabled(context);
            case ACCESSIBILITY:
                // A null service counts as not granted, so without a named service this access is
                // always asked for.
                return service != null && DeviceStatus.isServiceEnabled(context, service);
            default:
                return DeviceStatus.isAppManagerAllowed(context);
        }
    }

    /** The settings screen where the user gives this access. */
    public Intent settingsIntent(Context context) {
        // The "package:" URI points the screens that accept one at this app.
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        switch (this) {
            case OVERLAY:
                // The per-app overlay screen exists from API 23 (M); older devices get the app's
                // details screen.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg) : appDetails(pkg);
            case USAGE:
                // The usage and listener screens take no package, so the user has to find the app
                // in their lists.
                return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            case NOTIFICATION_LISTENER:
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case NOTIFICATIONS:
                // From API 26 (O), the per-app notification screen takes the package as an extra
                // instead of a data URI.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                        : appDetails(pkg);
            case ACCESSIBILITY:
                return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            default:
                return appDetails(pkg);
        }
    }

    /**
     * Package-private so the fragment can fall back to it when an access's own screen cannot be
     * opened.
     */
    static Intent appDetails(Uri pkg) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
    }
}
