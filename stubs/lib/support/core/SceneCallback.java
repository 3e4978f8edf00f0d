// Stand-in for the ad SDK's scene-gate callback.
package lib.support.core;

public interface SceneCallback {
    void onSuccess();

    void onFailure(String message);
}
