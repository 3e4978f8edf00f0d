package app.clean.core.util;

import android.content.Context;

import kits.clean.app.util.FeatureState;

/** Junk clean "done recently" check and its record (key FeatureState.KEY_JUNK_CLEAN_TIME). */
public final class CleanUtils {

    private CleanUtils() {
    }

    public static boolean isRecentlyCleaned(Context context) {
        return FeatureState.isJunkCleanDone(context);
    }

    public static void markCleaned(Context context) {
        FeatureState.markDone(context, FeatureState.KEY_JUNK_CLEAN_TIME);
    }
}
