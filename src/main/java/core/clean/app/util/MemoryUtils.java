package core.clean.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The device's memory: what is available, and freeing it by stopping other apps' background processes. */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /** Available memory in bytes (ActivityManager.MemoryInfo.availMem). */
    public static long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
    }

    /** Kills the background processes of every other installed app (needs KILL_BACKGROUND_PROCESSES). */
    public static void clearMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String own = context.getPackageName();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (!own.equals(app.packageName)) {
                manager.killBackgroundProcesses(app.packageName);
            }
        }
    }
}
