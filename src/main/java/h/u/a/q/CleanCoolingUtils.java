package h.u.a.q;

import android.content.Context;

import kits.clean.app.util.FeatureState;

/** "Short videos cleaned recently": a cache cleaning of one of the video apps (FeatureState.KEY_VIDEO_CLEAN_TIME). */
public final class CleanCoolingUtils {

    private CleanCoolingUtils() {
    }

    public static boolean isCleanedRecently(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_VIDEO_CLEAN_TIME);
    }

    public static void markCleaned(Context context) {
        FeatureState.markDone(context, FeatureState.KEY_VIDEO_CLEAN_TIME);
    }
}
