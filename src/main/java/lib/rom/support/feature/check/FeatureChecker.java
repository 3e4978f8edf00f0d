package lib.rom.support.feature.check;

import android.os.Build;

/** Whether this device's Android offers a feature. */
public final class FeatureChecker {

    private FeatureChecker() {
    }

    public static boolean isSupported(Feature feature) {
        return Build.VERSION.SDK_INT >= feature.minSdk;
    }
}
