// Stand-in for the ad SDK's init scenes (where the SDK is started from).
package com.squareup.component.common.core.publish;

public enum InitScenes {
    SPLASH
}
