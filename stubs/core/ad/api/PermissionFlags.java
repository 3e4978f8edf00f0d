// Stand-in for the ad SDK's splash ad loader: shows no ad, reports "no ad" at once.
package core.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

public class PermissionFlags {

    public void show(Activity activity, String placement, ViewGroup container, SplashAdListener listener) {
        listener.onError("no ad");
    }
}
