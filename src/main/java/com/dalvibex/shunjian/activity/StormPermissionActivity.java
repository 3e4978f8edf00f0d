/*
 * Extends LackPermissionActivity with its own layout. Both close controls are routed to the
 * inherited onClick handler, and the ad container is filled with a 375x255 native ad from
 * NativeAdLoader.
 */
package com.dalvibex.shunjian.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.custom.permission.ui.LackPermissionActivity;
import com.dalvibex.shunjian.R;

import lib.ads.core.AdSize;
import lib.ads.core.NativeAdLoader;
import lib.clean.core.StringDecoder;

public class StormPermissionActivity extends LackPermissionActivity {
    static {
        StringDecoder.decode("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the findViewById calls, otherwise they find nothing and the
        // listener calls throw.
        setContentView(R.layout.activity_storm_permission);
        findViewById(R.id.close_button).setOnClickListener(this::onClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onClick);
        new NativeAdLoader().loadNativeAd(this, StringDecoder.decode(""), AdSize.NATIVE_375x255, (RelativeLayout) findViewById(R.id.ad_container));
    }
}
