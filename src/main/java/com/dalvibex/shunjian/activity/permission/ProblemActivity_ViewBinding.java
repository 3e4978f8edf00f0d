package com.dalvibex.shunjian.activity.permission;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.support.DebouncedClickListener;
import binding.support.ViewBinder;

import lib.app.common.StringDecoder;

public class ProblemActivity_ViewBinding implements Unbinder {
    @UiThread
    public ProblemActivity_ViewBinding(final ProblemActivity t, View source) {
        t.webView = ViewBinder.findViewAsType(source, 2131298194, StringDecoder.decode(""), WebView.class);
        View view;
        view = ViewBinder.findView(source, 2131296338, StringDecoder.decode(""));
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View p0) {
                t.onClick(p0);
            }
        });
        view = ViewBinder.findView(source, 2131296632, StringDecoder.decode(""));
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View p0) {
                t.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
