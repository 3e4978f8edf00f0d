/*
 * Connects CleanMoreActivity to its layout by finding the recycler view and title text in source,
 * casting them and storing them in the activity's fields. unbind does nothing, so the fields are
 * not cleared.
 */
package com.dalvibex.shunjian.activity;

import com.dalvibex.shunjian.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public final class CleanMoreActivity_ViewBinding implements Unbinder {
    @UiThread
    public CleanMoreActivity_ViewBinding(CleanMoreActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, StringDecoder.decode(""), RecyclerView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, StringDecoder.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
