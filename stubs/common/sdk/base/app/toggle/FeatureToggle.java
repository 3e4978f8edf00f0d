// Stand-in for the remote config's feature switches: every named feature is on.
package common.sdk.base.app.toggle;

public final class FeatureToggle {

    private FeatureToggle() {
    }

    public static boolean isEnabled(Feature feature) {
        return true;
    }
}
