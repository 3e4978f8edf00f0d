/*
 * Fills every view field of IMScanActivity from the root view through ButterKnife's Utils, which
 * throws if an id is absent or has the wrong type. It also wires the clear button to
 * onDeleteClick. unbind does nothing, so the fields and the listener stay set for the activity's
 * whole life.
 */
package com.dalvibex.shunjian.activity.im;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class IMScanActivity_ViewBinding implements Unbinder {
    @UiThread
    public IMScanActivity_ViewBinding(IMScanActivity t, View source) {
        t.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, StringDecoder.decode(""), RelativeLayout.class);
        t.deepCleanList = Utils.findRequiredViewAsType(source, R.id.deep_clean_list, StringDecoder.decode(""), RecyclerView.class);
        t.totalSize = Utils.findRequiredViewAsType(source, R.id.total_size, StringDecoder.decode(""), TextView.class);
        t.totalUnit = Utils.findRequiredViewAsType(source, R.id.total_unit, StringDecoder.decode(""), TextView.class);
        t.scanningText = Utils.findRequiredViewAsType(source, R.id.tv_scanning, StringDecoder.decode(""), TextView.class);
        t.assuredSize = Utils.findRequiredViewAsType(source, R.id.tv_assured_size, StringDecoder.decode(""), TextView.class);
        // The clear button is looked up as a plain View first, so the same instance can be cast
        // into btnClear and given the click listener.
        View clearBtnView = Utils.findRequiredView(source, R.id.clear, StringDecoder.decode(""));
        t.btnClear = Utils.castView(clearBtnView, R.id.clear, StringDecoder.decode(""), Button.class);
        // DebouncingOnClickListener drops repeated taps that come in quick succession, so a fast
        // double tap does not run onDeleteClick, and with it cleaner.clean, twice.
        clearBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clearBtnView) {
                t.onDeleteClick(clearBtnView);
            }
        });
        t.cleanAnimationView = Utils.findRequiredViewAsType(source, R.id.anim_view, StringDecoder.decode(""), LottieAnimationView.class);
        t.cleanAnimationText = Utils.findRequiredViewAsType(source, R.id.tv_start_clean_animation, StringDecoder.decode(""), TextView.class);
        t.deepCleanTitle = Utils.findRequiredViewAsType(source, R.id.deep_clean_title, StringDecoder.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
