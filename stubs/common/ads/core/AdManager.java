// Stand-in for the ad SDK's "show an ad, then go on" helper: shows no ad, reports failure at once.
package common.ads.core;

import android.app.Activity;

public final class AdManager {

    private AdManager() {
    }

    public static void showAd(Activity activity, String placement, AdCallback callback, String scene) {
        callback.onFailed("no ad");
    }

    public static void release() {
    }
}
