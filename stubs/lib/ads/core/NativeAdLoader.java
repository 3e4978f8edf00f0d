// Stand-in for the ad SDK's native ad loader: shows no ad, reports "no ad" at once.
package lib.ads.core;

import android.content.Context;
import android.view.ViewGroup;

import kits.ad.core.AdListener;

public class NativeAdLoader {

    public void load(Context context, String placement, AdSize size, ViewGroup container, AdListener listener, String scene) {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public void loadNativeAd(Context context, String placement, AdSize size, ViewGroup container) {
    }

    public void destroy() {
    }
}
