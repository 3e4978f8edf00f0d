// Stand-in for the ad SDK's native ad listener.
package kits.ad.core;

public interface AdListener {
    void onAdReady();

    void onAdClicked();

    void onAdFailed(String code);
}
