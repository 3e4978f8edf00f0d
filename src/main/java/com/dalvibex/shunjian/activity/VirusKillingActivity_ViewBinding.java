/*
 * Binds the result list and attaches a debounced listener to the deal-all button that forwards to
 * onDealAllClick; unbind is empty, so both stay attached.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class VirusKillingActivity_ViewBinding implements Unbinder {
    @UiThread
    public VirusKillingActivity_ViewBinding(VirusKillingActivity target, View source) {
        // Throws if the list id is missing from the layout or the view is not an LRecyclerView.
        target.virusResultList = Utils.findRequiredViewAsType(source, R.id.virus_result_list, StringDecoder.decode(""), LRecyclerView.class);
        Utils.findRequiredView(
                source, R.id.deal_all_button, StringDecoder.decode(""))
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p) {
                                target.onDealAllClick();
                            }
                        });
    }

    @Override
    public void unbind() {
    }
}
