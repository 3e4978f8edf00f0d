package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class TikTokFinishActivity_ViewBinding implements Unbinder {
    @UiThread
    public TikTokFinishActivity_ViewBinding(final TikTokFinishActivity target, View source) {
        target.bigTitle = Utils.findRequiredViewAsType(source, 2131296592, StringDecoder.decode(""), TextView.class);
        target.smallTitle = Utils.findRequiredViewAsType(source, 2131297896, StringDecoder.decode(""), TextView.class);
        View view = Utils.findRequiredView(source, 2131297436, StringDecoder.decode(""));
        target.shareButton = Utils.castView(view, 2131297436, StringDecoder.decode(""), RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareTo();
            }
        });
        target.mAdsLayout = Utils.findRequiredViewAsType(source, 2131296335, StringDecoder.decode(""), RelativeLayout.class);
    }

    public void unbind() {
    }
}
