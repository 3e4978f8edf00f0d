package kits.clean.app.util;

import android.content.Context;

import app.clean.core.util.SpUtils;

/**
 * "Done recently" state of the features. Each feature has its own plain preference key holding the time
 * (System.currentTimeMillis(), a Long) when it was last done; the screen that does the job writes it with
 * markDone(context, KEY_...). A feature counts as done for RECENT_MS after that.
 */
public final class FeatureState {

    private static final long RECENT_MS = 10 * 60 * 1000L;

    public static final String KEY_JUNK_CLEAN_TIME = "junk_clean_time";
    public static final String KEY_WIFI_SPEED_TIME = "wifi_speed_time";
    public static final String KEY_CPU_COOL_TIME = "cpu_cool_time";
    public static final String KEY_PHONE_SPEED_TIME = "phone_speed_time";
    public static final String KEY_NOTIFICATION_CLEAN_TIME = "notification_clean_time";
    public static final String KEY_VIDEO_CLEAN_TIME = "video_clean_time";
    public static final String KEY_BATTERY_SAVE_TIME = "battery_save_time";
    public static final String KEY_VIRUS_SCAN_TIME = "virus_scan_time";
    public static final String KEY_GAME_BOOST_TIME = "game_boost_time";
    /** Boolean: the memory boost was opened from the clean-more checklist. */
    public static final String KEY_FROM_SPEED_LEVEL = "from_speed_level";

    private FeatureState() {
    }

    public static void markDone(Context context, String key) {
        SpUtils.put(context, key, System.currentTimeMillis());
    }

    public static boolean isDone(Context context, String key) {
        long time = (Long) SpUtils.get(context, key, 0L);
        return time > 0 && System.currentTimeMillis() - time < RECENT_MS;
    }

    public static boolean isJunkCleanDone(Context context) {
        return isDone(context, KEY_JUNK_CLEAN_TIME);
    }

    public static boolean isWifiSpeedDone(Context context) {
        return isDone(context, KEY_WIFI_SPEED_TIME);
    }

    public static boolean isCpuCoolDone(Context context) {
        return isDone(context, KEY_CPU_COOL_TIME);
    }
}
