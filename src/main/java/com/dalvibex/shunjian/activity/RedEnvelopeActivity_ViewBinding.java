/*
 * Binds the red-envelope screen for ButterKnife. The constructor assigns switch_tip,
 * tv_red_envelope_number and ads_layout, cast to their view types, to the target's fields. It also
 * attaches click listeners to tip_layout and answer_layout that call tipLayoutClick and
 * answerLayoutClick. A view that is missing or of the wrong type makes binding fail immediately.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class RedEnvelopeActivity_ViewBinding implements Unbinder {
    @UiThread
    public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target, View source) {
        target.switchTip = Utils.findRequiredViewAsType(source,
                R.id.switch_tip,
                StringDecoder.decode(""),
                ImageView.class);
        target.mRedEnvelopeNumber = Utils.findRequiredViewAsType(source,
                R.id.tv_red_envelope_number,
                StringDecoder.decode(""),
                TextView.class);
        target.adsLayout = Utils.findRequiredViewAsType(source,
                R.id.ads_layout,
                StringDecoder.decode(""),
                RelativeLayout.class);
        // The clickable rows are not kept in fields; only their listeners hold a reference to the
        // target.
        Utils.findRequiredView(source,
                R.id.tip_layout,
                StringDecoder.decode(""))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.tipLayoutClick();
                    }
                });
        Utils.findRequiredView(source,
                R.id.answer_layout,
                StringDecoder.decode(""))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.answerLayoutClick();
                    }
                });
    }

    @Override
    public void unbind() {
        // The binding keeps no references of its own to release.
    }

}
