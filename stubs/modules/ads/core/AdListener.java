// Stand-in for the ad SDK's interstitial listener (closed / failed).
package modules.ads.core;

public interface AdListener {
    void onClose();

    void onError(String message);
}
