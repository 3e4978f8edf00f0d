// Stand-in for the remote config's named features.
package common.sdk.base.app.toggle;

public enum Feature {
    NEWS,
    PRIVACY_POLICY,
    SCAN_APP
}
