package lib.app.main.util;

import android.content.Context;

import kits.clean.app.util.FeatureState;

/** "Virus scan done recently": a scan found no risk, or all risks were dealt with (FeatureState.KEY_VIRUS_SCAN_TIME). */
public final class ScanStateUtils {

    private ScanStateUtils() {
    }

    public static boolean isVirusScanDone(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_VIRUS_SCAN_TIME);
    }

    public static void markVirusScanDone(Context context) {
        FeatureState.markDone(context, FeatureState.KEY_VIRUS_SCAN_TIME);
    }
}
