// Stand-in for the channel / meta-data reader: reads the manifest's meta-data, null when absent.
package modules.app.core.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfo {

    private AppInfo() {
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** No channel is known to this stand-in, so it is not that channel. */
    public static boolean isFtChannel() {
        return false;
    }
}
