package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import lib.clean.common.StringDecoder;

public final class CleanMoreActivity_ViewBinding implements Unbinder {
    @UiThread
    public CleanMoreActivity_ViewBinding(CleanMoreActivity target, View source) {
        target.recyclerView = f.b.c_2.d(source, 2131297782, StringDecoder.decrypt(""), RecyclerView.class);
        target.txtTitle = f.b.c_2.d(source, 2131298140, StringDecoder.decrypt(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
