// Stand-in for the ad SDK's error passed to a failed init.
package com.squareup.component.common.core.model.error;

public class SdkError {
    private final String message;

    public SdkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
