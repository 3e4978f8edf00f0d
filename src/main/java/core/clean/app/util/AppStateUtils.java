package core.clean.app.util;

import android.content.Context;

import core.clean.app.db.NotificationStore;
import kits.clean.app.util.FeatureState;

/** "Done recently" checks of the memory boost and the notification clean (times kept by FeatureState). */
public final class AppStateUtils {

    private AppStateUtils() {
    }

    /** The memory boost ran recently (CleanRecordUtils.recordCleanTime): skip its animation. */
    public static boolean shouldSkipAnimation(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_PHONE_SPEED_TIME);
    }

    /** The notification clean ran recently: NotificationAnimationActivity writes NotificationStore.KEY_CLEAN_TIME. */
    public static boolean shouldSkipNotificationClean(Context context) {
        return FeatureState.isDone(context, NotificationStore.KEY_CLEAN_TIME);
    }
}
