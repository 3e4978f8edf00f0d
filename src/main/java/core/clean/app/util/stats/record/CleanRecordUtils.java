package core.clean.app.util.stats.record;

import android.content.Context;

import app.clean.core.util.SpUtils;
import kits.clean.app.util.FeatureState;

/** Records of the memory boost: when it was last done, and the memory it freed last time. */
public final class CleanRecordUtils {

    public static final String KEY_RELEASED_SIZE = "memory_released_size";

    private CleanRecordUtils() {
    }

    public static void recordCleanTime(Context context) {
        FeatureState.markDone(context, FeatureState.KEY_PHONE_SPEED_TIME);
    }

    public static void saveReleasedSize(Context context, long bytes) {
        SpUtils.put(context, KEY_RELEASED_SIZE, bytes);
    }

    public static long loadReleasedSize(Context context) {
        return (Long) SpUtils.get(context, KEY_RELEASED_SIZE, 0L);
    }
}
