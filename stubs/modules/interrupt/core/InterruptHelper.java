// Stand-in for the ad SDK's interrupt gate (an ad before an action): shows no ad, reports failure at once.
package modules.interrupt.core;

import android.app.Activity;

public final class InterruptHelper {

    private InterruptHelper() {
    }

    public static void show(Activity activity, String placement, InterruptCallback callback, String scene) {
        callback.onFail("no ad");
    }

    public static void release() {
    }
}
