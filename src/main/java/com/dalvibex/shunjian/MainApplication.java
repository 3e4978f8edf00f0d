package com.dalvibex.shunjian;

import android.app.Application;

import com.squareup.component.common.core.publish.CoreAdSdk;
import com.squareup.component.common.core.publish.InitScenes;
import com.squareup.component.common.core.publish.SdkInitListener;

public class MainApplication extends Application {

    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Starts the ad SDK for the given scene; the listener hears whether it is ready. */
    public void initAdSdk(SdkInitListener listener, InitScenes scene) {
        CoreAdSdk.init(this, listener, scene);
    }
}
