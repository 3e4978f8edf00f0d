package lib.app.common.util;

import android.app.Activity;
import android.content.Context;

import support.dialog.request.status.DeviceStatus;

/** The access the boost pre-dialog and the permission help page ask for: usage access. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context) {
        return DeviceStatus.isUsageAccessGranted(context);
    }

    /** A guide screen can be shown over this screen: it is still up. */
    public static boolean canShowGuide(Activity activity) {
        return !activity.isFinishing();
    }
}
