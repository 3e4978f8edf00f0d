// Stand-in for the ad SDK's interstitial / exit ad manager: shows no ad, reports an error at once.
package modules.ads.core;

import android.app.Activity;

public final class AdManager {

    private AdManager() {
    }

    public static void preload(Activity activity, String placement) {
    }

    public static void show(Activity activity, String placement, AdListener listener) {
        listener.onError("no ad");
    }

    public static void showExit(Activity activity, String placement, AdListener listener, String scene) {
        listener.onError("no ad");
    }

    public static void destroy() {
    }
}
