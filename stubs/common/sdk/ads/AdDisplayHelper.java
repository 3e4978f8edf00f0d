// Stand-in for the ad SDK's "show an ad, then go on" helper: shows no ad, reports an error at once.
package common.sdk.ads;

import android.app.Activity;

public final class AdDisplayHelper {

    private AdDisplayHelper() {
    }

    public static void showAd(Activity activity, String placement, AdDisplayCallback callback, String scene) {
        callback.onError("no ad");
    }

    public static void release() {
    }
}
