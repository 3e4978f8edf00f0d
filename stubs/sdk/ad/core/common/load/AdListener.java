// Stand-in for the ad SDK's listener of the app's ad views.
package sdk.ad.core.common.load;

public interface AdListener {
    void onAdClosed();
}
