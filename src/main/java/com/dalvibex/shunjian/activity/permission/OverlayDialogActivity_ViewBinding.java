/*
 * Binds OverlayDialogActivity to its root view. It assigns the recycler, button and title fields,
 * and sends debounced clicks on the action and close buttons to the activity's onClick, where the
 * view id picks the branch.
 */
package com.dalvibex.shunjian.activity.permission;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class OverlayDialogActivity_ViewBinding implements Unbinder {
    @UiThread
    public OverlayDialogActivity_ViewBinding(final OverlayDialogActivity t, View source) {
        // Required lookups throw if the id is missing from the layout. The cast variant also
        // throws if the view is not of the expected type.
        t.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, StringDecoder.decode(""), RecyclerView.class);
        View view;
        // One local reference first holds the action button, for both its field cast and its
        // listener, and is then reused for the close button.
        view = Utils.findRequiredView(source, R.id.conduct_btn, StringDecoder.decode(""));
        t.conductBtn = Utils.castView(view, R.id.conduct_btn, StringDecoder.decode(""), AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.onClick(p0);
            }
        });
        t.title = Utils.findRequiredViewAsType(source, R.id.title, StringDecoder.decode(""), AppCompatTextView.class);
        // The close control is bound only for its click and gets no field of its own.
        view = Utils.findRequiredView(source, R.id.conduct_close, StringDecoder.decode(""));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.onClick(p0);
            }
        });
    }

    /**
     * Nothing is released here, so the fields stay set on the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
