/*
 * Binds ProblemActivity to its root view. It assigns the WebView field and sends debounced clicks
 * on the request button and the back control to the activity's onClick. A lookup throws if an id
 * is missing from the layout.
 */
package com.dalvibex.shunjian.activity.permission;

import com.dalvibex.shunjian.R;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class ProblemActivity_ViewBinding implements Unbinder {
    @UiThread
    public ProblemActivity_ViewBinding(final ProblemActivity t, View source) {
        t.webView = Utils.findRequiredViewAsType(source, R.id.web_view, StringDecoder.decode(""), WebView.class);
        View view;
        // The button is not kept in a field. The same local reference is reused for the back
        // control.
        view = Utils.findRequiredView(source, R.id.btn_request_permission, StringDecoder.decode(""));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, StringDecoder.decode(""));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.onClick(p0);
            }
        });
    }

    /**
     * Nothing is released here, so webView stays set on the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
