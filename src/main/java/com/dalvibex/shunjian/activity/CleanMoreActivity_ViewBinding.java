package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import lib.clean.core.StringDecoder;

public final class CleanMoreActivity_ViewBinding implements Unbinder {
    @UiThread
    public CleanMoreActivity_ViewBinding(CleanMoreActivity target, View source) {
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297782, StringDecoder.decode(""), RecyclerView.class);
        target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298140, StringDecoder.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
