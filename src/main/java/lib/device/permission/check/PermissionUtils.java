package lib.device.permission.check;

import android.content.Context;

import modules.grant.core.PermissionGrant;
import support.permission.core.constants.PermissionConstants;

/** The access the WeChat clean needs: the shared storage. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context) {
        return PermissionGrant.hasPermissions(context, PermissionConstants.STORAGE);
    }
}
