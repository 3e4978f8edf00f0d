/*
 * Connects CompleteActivity to its layout: the constructor looks up each required view in the
 * given root by id, stores it in the matching public field, and attaches debouncing click
 * listeners that call againWifi, back and contentBtn. ButterKnife.bind in the activity's onCreate
 * triggers this constructor, so the activity can use the fields once that call has returned.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class CompleteActivity_ViewBinding implements Unbinder {

    @UiThread
    public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
        // findRequiredViewAsType throws when the id is missing or the view has a different class,
        // so layout and fields must match.
        target.parentTitle = Utils.findRequiredViewAsType(source, R.id.parent_title, StringDecoder.decode(""), AppCompatTextView.class);
        target.topIcon = Utils.findRequiredViewAsType(source, R.id.top_icon, StringDecoder.decode(""), AppCompatImageView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, StringDecoder.decode(""), AppCompatTextView.class);
        target.topContent = Utils.findRequiredViewAsType(source, R.id.top_content, StringDecoder.decode(""), AppCompatTextView.class);
        target.contentIcon = Utils.findRequiredViewAsType(source, R.id.content_icon, StringDecoder.decode(""), AppCompatImageView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, StringDecoder.decode(""), AppCompatTextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, StringDecoder.decode(""), AppCompatTextView.class);
        target.adsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, StringDecoder.decode(""), RelativeLayout.class);
        View view;
        // The Wi-Fi layout is both stored and made clickable, so it is looked up once as a plain
        // View and then cast.
        view = Utils.findRequiredView(source, R.id.again_wifi_layout, StringDecoder.decode(""));
        target.againWifiLayout = Utils.castView(view, R.id.again_wifi_layout, StringDecoder.decode(""), LinearLayout.class);
        // ButterKnife's debouncing listener drops a click that comes right after another, which
        // keeps a double tap from starting two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.againWifi();
            }
        });
        // The back and content button views get listeners only and are not stored in any field.
        view = Utils.findRequiredView(source, R.id.back, StringDecoder.decode(""));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.content_btn, StringDecoder.decode(""));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.contentBtn();
            }
        });
    }

    /**
     * Does nothing, so the stored view fields and the click listeners stay in place for the life
     * of the views.
     */
    @Override
    public void unbind() {
    }

}
