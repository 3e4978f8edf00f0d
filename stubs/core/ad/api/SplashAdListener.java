// Stand-in for the ad SDK's splash ad listener.
package core.ad.api;

public interface SplashAdListener {
    void onDismiss();

    void onError(String error);
}
