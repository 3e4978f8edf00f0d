/*
 * Answers, for each clean-more checklist item, whether it was done recently by asking
 * FeatureState. Three items pass a stored-time key to FeatureState.isDone; Wi-Fi speed uses its
 * own FeatureState check.
 */
package app.common.core.util;

import android.content.Context;

import kits.clean.app.util.FeatureState;

/** "Done recently" checks of the clean-more checklist (keys in FeatureState). */
public final class CleanStateUtils {

    private CleanStateUtils() {
    }

    public static boolean isPhoneSpeedDone(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_PHONE_SPEED_TIME);
    }

    public static boolean isNotificationCleanDone(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_NOTIFICATION_CLEAN_TIME);
    }

    /**
     * Reads the video-clean time key.
     */
    public static boolean isTiktokCleanDone(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_VIDEO_CLEAN_TIME);
    }

    public static boolean isWifiSpeedDone(Context context) {
        return FeatureState.isWifiSpeedDone(context);
    }
}
