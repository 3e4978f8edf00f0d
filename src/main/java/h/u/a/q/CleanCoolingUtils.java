package h.u.a.q;

import android.content.Context;

import app.clean.core.util.SpUtils;

/** "Short videos cleaned recently": a cache cleaning of one of the video apps ran in the last 5 minutes. */
public final class CleanCoolingUtils {

    private static final String KEY_VIDEO_CLEAN_TIME = "video_clean_time";
    private static final long COOLING_MILLIS = 5 * 60 * 1000L;

    private CleanCoolingUtils() {
    }

    public static boolean isCleanedRecently(Context context) {
        long last = (Long) SpUtils.get(context, KEY_VIDEO_CLEAN_TIME, 0L);
        return last > 0 && System.currentTimeMillis() - last < COOLING_MILLIS;
    }

    public static void markCleaned(Context context) {
        SpUtils.putLong(context, KEY_VIDEO_CLEAN_TIME, System.currentTimeMillis());
    }
}
