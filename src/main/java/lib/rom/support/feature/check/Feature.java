package lib.rom.support.feature.check;

import android.os.Build;

/** Device features the app's jobs build on, with the Android version that brings each. */
public enum Feature {
    /** Accessibility services that the user can switch on in the settings. */
    ACCESSIBILITY(Build.VERSION_CODES.JELLY_BEAN_MR2),
    /** Usage statistics (UsageStatsManager), which the app lock reads. */
    LOCKER(Build.VERSION_CODES.LOLLIPOP),
    /** The usage-access app op (OPSTR_GET_USAGE_STATS). */
    OPS(Build.VERSION_CODES.LOLLIPOP);

    final int minSdk;

    Feature(int minSdk) {
        this.minSdk = minSdk;
    }
}
