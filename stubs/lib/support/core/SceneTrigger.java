// Stand-in for the ad SDK's scene gate (an ad at a scene of the app): shows no ad, reports failure at once.
package lib.support.core;

import android.app.Activity;

public final class SceneTrigger {

    private SceneTrigger() {
    }

    public static void show(Activity activity, String placement, SceneCallback callback) {
        callback.onFailure("no ad");
    }

    public static void show(Activity activity, String placement, SceneCallback callback, String scene) {
        callback.onFailure("no ad");
    }

    public static void release() {
    }
}
