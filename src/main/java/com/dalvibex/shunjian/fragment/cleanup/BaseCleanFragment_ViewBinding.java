/*
 * Binds the views of `BaseCleanFragment` by id. Each lookup is required, so a layout missing one
 * of these ids throws during binding. Only `saveTo` and `deleteButton` get click listeners here,
 * and both forward to `onBottomClick`; `selectAll` gets its listener later in `initView`.
 */
package com.dalvibex.shunjian.fragment.cleanup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class BaseCleanFragment_ViewBinding implements Unbinder {
    @UiThread
    public BaseCleanFragment_ViewBinding(BaseCleanFragment target, View source) {
        target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, StringDecoder.decode(""), RecyclerView.class);
        target.noContentContainer = Utils.findRequiredViewAsType(source, R.id.noContentContainer, StringDecoder.decode(""), LinearLayout.class);
        target.bottomActionContainer = Utils.findRequiredViewAsType(source, R.id.bottomActionContainer, StringDecoder.decode(""), LinearLayout.class);
        target.deleteSuggest = Utils.findRequiredViewAsType(source, R.id.deleteSuggest, StringDecoder.decode(""), TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.saveTo, StringDecoder.decode(""));
        target.saveTo = Utils.castView(view, R.id.saveTo, StringDecoder.decode(""), TextView.class);
        // `DebouncingOnClickListener` drops clicks that arrive right after another one, so a
        // double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteButton, StringDecoder.decode(""));
        target.deleteButton = Utils.castView(view, R.id.deleteButton, StringDecoder.decode(""), Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomClick(v);
            }
        });
        target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, StringDecoder.decode(""), CheckBox.class);
    }

    /**
     * Left empty, so the target's view fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
