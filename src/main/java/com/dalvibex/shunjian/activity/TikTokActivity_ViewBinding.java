/*
 * Connects TikTokActivity's fields to views in source and sends clear-button clicks to clearClick.
 * The button is fetched once as a plain View, so that same instance is cast into mClearButton and
 * also given the listener. DebouncingOnClickListener ignores further clicks until the current one
 * has been handled, so a double tap does not open two screens.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class TikTokActivity_ViewBinding implements Unbinder {
    @UiThread
    public TikTokActivity_ViewBinding(final TikTokActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecoder.decode(""), LRecyclerView.class);
        target.mUIFile = Utils.findRequiredViewAsType(source, R.id.app_file_path, StringDecoder.decode(""), TextView.class);
        target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, StringDecoder.decode(""), TextView.class);
        target.mTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, StringDecoder.decode(""), TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_clear, StringDecoder.decode(""));
        target.mClearButton = Utils.castView(view, R.id.btn_clear, StringDecoder.decode(""), Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearClick();
            }
        });
    }

    /**
     * Leaves the fields and the click listener in place.
     */
    public void unbind() {
    }
}
