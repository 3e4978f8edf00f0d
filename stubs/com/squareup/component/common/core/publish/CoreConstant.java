// Stand-in for the ad SDK's constants: its log tag.
package com.squareup.component.common.core.publish;

public final class CoreConstant {
    public static final String TAG = "CoreAdSdk";

    private CoreConstant() {
    }
}
