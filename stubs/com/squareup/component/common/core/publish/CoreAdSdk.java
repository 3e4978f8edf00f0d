// Stand-in for the ad SDK's entry point: there is no ad SDK, so init reports failure at once.
package com.squareup.component.common.core.publish;

import android.content.Context;

import com.squareup.component.common.core.model.error.SdkError;

public final class CoreAdSdk {

    private CoreAdSdk() {
    }

    public static void init(Context context, SdkInitListener listener, InitScenes scenes) {
        listener.onFail(new SdkError("no ad sdk"));
    }

    public static void updateAgreePrivacyState() {
    }
}
