// Stand-in for the remote config's feature switches: every named feature is on but News, whose tab shows the ad
// SDK's feed, which the ad stand-in does not serve. A run switches one with the system property
// "feature.NAME" = on | off (run-app --feature NAME=on|off).
package common.sdk.base.app.toggle;

public final class FeatureToggle {

    private FeatureToggle() {
    }

    public static boolean isEnabled(Feature feature) {
        String value = System.getProperty("feature." + feature.name());
        return value == null ? feature != Feature.NEWS : value.equals("on");
    }
}
