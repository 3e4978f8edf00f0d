/*
 * Connects TikTokFinishActivity's two titles, share row and ad layout to views in source, and
 * makes a debounced click on the share row call shareTo. Every lookup is required, so a layout
 * missing any of the four ids fails when this constructor runs instead of leaving a field null.
 */
package com.dalvibex.shunjian.activity;

import com.dalvibex.shunjian.R;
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
        target.bigTitle = Utils.findRequiredViewAsType(source, R.id.big_title, StringDecoder.decode(""), TextView.class);
        target.smallTitle = Utils.findRequiredViewAsType(source, R.id.small_title, StringDecoder.decode(""), TextView.class);
        // Looked up once as a View, so the same instance both fills shareButton and receives the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.ll_share, StringDecoder.decode(""));
        target.shareButton = Utils.castView(view, R.id.ll_share, StringDecoder.decode(""), RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareTo();
            }
        });
        target.mAdsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, StringDecoder.decode(""), RelativeLayout.class);
    }

    /**
     * Fields and the listener stay set after unbind.
     */
    public void unbind() {
    }
}
