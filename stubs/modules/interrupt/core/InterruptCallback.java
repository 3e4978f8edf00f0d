// Stand-in for the ad SDK's interrupt-gate callback.
package modules.interrupt.core;

public interface InterruptCallback {
    void onComplete();

    void onFail(String message);
}
