// Stand-in for the ad SDK's "ad done / failed" callback.
package common.sdk.ads;

public interface AdDisplayCallback {
    void onComplete();

    void onError(String message);
}
