/*
 * Wires More4weekFragment's bound fields and click handlers to an inflated view. Each required
 * view is looked up by id and cast to its field's type, with a decoded description passed for the
 * lookup. The rl_select and more_uninstall views get debouncing click listeners that call
 * selectClick and uninstall. The fields are assigned here, and the fragment's handlers use them
 * without null checks.
 */
package com.dalvibex.shunjian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class More4weekFragment_ViewBinding implements Unbinder {
    @UiThread
    public More4weekFragment_ViewBinding(More4weekFragment target, View source) {
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, StringDecoder.decode(""), LinearLayout.class);
        target.mNoApp = Utils.findRequiredViewAsType(source, R.id.more_noapp, StringDecoder.decode(""), TextView.class);
        target.mTotalApp = Utils.findRequiredViewAsType(source, R.id.more_totalApp, StringDecoder.decode(""), TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_recyclerView, StringDecoder.decode(""), LRecyclerView.class);
        target.mICheckBox = Utils.findRequiredViewAsType(source, R.id.select, StringDecoder.decode(""), ImageView.class);
        // A debouncing listener ignores further clicks until the current click has been handled
        // and the next frame posts, so a double tap runs selectClick once.
        Utils.findRequiredView(source, R.id.rl_select, StringDecoder.decode("")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectClick();
            }
        });
        Utils.findRequiredView(source, R.id.more_uninstall, StringDecoder.decode("")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.uninstall();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
