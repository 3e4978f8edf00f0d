// Stand-in for the ad SDK's interstitial callback (loaded / failed).
package lib.ads.core;

public interface AdCallback {
    void onSuccess();

    void onError(String errorMessage);
}
