/*
 * Finds the five views that SecurityActivity marks with @BindView under the given root view and
 * assigns each straight onto the activity's field. Utils.findRequiredViewAsType fails when an id
 * is missing or its view has another class, so layout changes must keep these ids and types.
 */
package com.dalvibex.shunjian.activity.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.bi.R;

import lib.clean.core.StringDecoder;

public class SecurityActivity_ViewBinding implements Unbinder {
    @UiThread
    public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
        target.riskCountText = Utils.findRequiredViewAsType(source, R.id.risk_count_text, StringDecoder.decode(""), TextView.class);
        target.riskCountSubtitle = Utils.findRequiredViewAsType(source, R.id.risk_count_suggestion, StringDecoder.decode(""), TextView.class);
        target.riskDoneStar = Utils.findRequiredViewAsType(source, R.id.risk_done_star, StringDecoder.decode(""), ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecoder.decode(""), RecyclerView.class);
        target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, StringDecoder.decode(""), AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left as they are.
    }
}
