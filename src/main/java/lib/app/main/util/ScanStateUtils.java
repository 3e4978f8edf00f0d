package lib.app.main.util;

import android.content.Context;

import app.clean.core.util.SpUtils;

/** "Virus scan done recently": a scan found no risk, or all risks were dealt with, in the last 5 minutes. */
public final class ScanStateUtils {

    private static final String KEY_VIRUS_SCAN_TIME = "virus_scan_time";
    private static final long COOLING_MILLIS = 5 * 60 * 1000L;

    private ScanStateUtils() {
    }

    public static boolean isVirusScanDone(Context context) {
        long last = (Long) SpUtils.get(context, KEY_VIRUS_SCAN_TIME, 0L);
        return last > 0 && System.currentTimeMillis() - last < COOLING_MILLIS;
    }

    public static void markVirusScanDone(Context context) {
        SpUtils.putLong(context, KEY_VIRUS_SCAN_TIME, System.currentTimeMillis());
    }
}
