// Stand-in for the ad SDK's loader behind the app's ad views: shows no ad, reports "closed" at once.
package sdk.ad.core.common.load;

import android.content.Context;
import android.widget.RelativeLayout;

import com.part.mock.model.AdsType;

public class AdLoader {

    public void load(Context context, String placementId, AdsType adsType, RelativeLayout container, AdListener listener) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
