/*
 * Connects BatteryAppListActivity to its layout. The constructor finds each required view in
 * source by id, casts it and stores it in the activity's public fields. It then attaches debounced
 * click listeners that call selectClick and uninstall. unbind is empty, so the fields and
 * listeners stay in place after it is called.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class BatteryAppListActivity_ViewBinding implements Unbinder {
    @UiThread
    public BatteryAppListActivity_ViewBinding(final BatteryAppListActivity target, View source) {
        // findRequiredViewAsType fails at once if the id is missing from source or the view is not
        // of the given class, so layout and field types must agree.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, StringDecoder.decode(""), LinearLayout.class);
        target.mNoApp = Utils.findRequiredViewAsType(source, R.id.more_noapp, StringDecoder.decode(""), TextView.class);
        target.mTotalApp = Utils.findRequiredViewAsType(source, R.id.more_totalApp, StringDecoder.decode(""), TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_recyclerView, StringDecoder.decode(""), LRecyclerView.class);
        target.mICheckBox = Utils.findRequiredViewAsType(source, R.id.select, StringDecoder.decode(""), ImageView.class);
        View view;
        // The same local is reused for each clickable view, because only its listener is kept.
        view = Utils.findRequiredView(source, R.id.rl_select, StringDecoder.decode(""));
        // Butter Knife's debouncing listener drops a click that arrives while a previous one is
        // still being dispatched, so a rapid double tap runs selectClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_uninstall, StringDecoder.decode(""));
        // The uninstall click goes through the same debouncing, which keeps a double tap from
        // starting the animation screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uninstall();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
