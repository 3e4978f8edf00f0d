// Stand-in for the ad SDK's "ad done / failed" callback.
package common.ads.core;

public interface AdCallback {
    void onFinish();

    void onFailed(String message);
}
