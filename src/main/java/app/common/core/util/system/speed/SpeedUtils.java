package app.common.core.util.system.speed;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the phone needs a memory boost: more than half of its memory is in use. */
public final class SpeedUtils {

    private SpeedUtils() {
    }

    public static boolean isSpeedUpNeeded(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem - info.availMem > info.totalMem / 2;
    }
}
