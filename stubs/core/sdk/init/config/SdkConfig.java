// Stand-in for the ad SDK's config: there is no SDK to hand the ids to, so nothing is kept.
package core.sdk.init.config;

public final class SdkConfig {

    private SdkConfig() {
    }

    public static void init(String... ids) {
    }
}
