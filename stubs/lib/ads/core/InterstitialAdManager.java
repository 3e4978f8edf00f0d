// Stand-in for the ad SDK's interstitial ad: loads and shows no ad, reports an error at once.
package lib.ads.core;

import android.app.Activity;

public final class InterstitialAdManager {

    private InterstitialAdManager() {
    }

    public static void load(Activity activity, String placement, AdCallback callback, String scene) {
        callback.onError("no ad");
    }

    public static void show(Activity activity, String placement, AdCallback callback) {
        callback.onError("no ad");
    }

    public static void release() {
    }
}
