package support.app.common.feature.check;

import lib.rom.support.feature.check.Feature;
import lib.rom.support.feature.check.FeatureChecker;

/** Whether this device's Android offers the app lock and the usage-access app op. */
public final class FeatureCheck {

    private FeatureCheck() {
    }

    public static boolean isLockerSupported() {
        return FeatureChecker.isSupported(Feature.LOCKER);
    }

    public static boolean isOpsSupported() {
        return FeatureChecker.isSupported(Feature.OPS);
    }
}
