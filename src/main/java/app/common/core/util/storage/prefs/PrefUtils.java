package app.common.core.util.storage.prefs;

import android.content.Context;

import app.clean.core.util.SpUtils;
import kits.clean.app.util.FeatureState;

/** Remembers whether the memory boost was opened from the clean-more checklist. */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static void setFromSpeedLevel(Context context, boolean fromSpeedLevel) {
        SpUtils.put(context, FeatureState.KEY_FROM_SPEED_LEVEL, fromSpeedLevel);
    }
}
