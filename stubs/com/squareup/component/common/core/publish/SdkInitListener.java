// Stand-in for the ad SDK's init listener.
package com.squareup.component.common.core.publish;

import com.squareup.component.common.core.model.error.SdkError;

public interface SdkInitListener {
    void onSuccess();

    void onFail(SdkError error);
}
