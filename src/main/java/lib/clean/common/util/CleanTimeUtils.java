package lib.clean.common.util;

import android.content.Context;

import kits.clean.app.util.FeatureState;

/** "Done recently" checks of the CPU cool and the battery saver (times kept by FeatureState). */
public final class CleanTimeUtils {

    private CleanTimeUtils() {
    }

    /** CpuUtils.markCooled wrote the time. */
    public static boolean isCpuCooledRecently(Context context) {
        return FeatureState.isCpuCoolDone(context);
    }

    /** BatteryAppListActivity wrote FeatureState.KEY_BATTERY_SAVE_TIME. */
    public static boolean isBatteryOptimizedRecently(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_BATTERY_SAVE_TIME);
    }
}
