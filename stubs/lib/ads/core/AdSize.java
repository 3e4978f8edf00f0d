// Stand-in for the ad SDK's native ad sizes.
package lib.ads.core;

public enum AdSize {
    NATIVE_375x126,
    NATIVE_375x255
}
