/*
 * Fills the nine views MainFragment declares with @BindView by looking up each id under the given
 * root view. findRequiredViewAsType throws if a view is missing or has the wrong type, so the
 * layout must contain all nine. The fields stay null until this constructor runs.
 */
package com.dalvibex.shunjian.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class MainFragment_ViewBinding implements Unbinder {
    @UiThread
    public MainFragment_ViewBinding(MainFragment fragment, View view) {
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, StringDecoder.decode(""), LRecyclerView.class);
        fragment.viewHeader = Utils.findRequiredViewAsType(view, R.id.view_header, StringDecoder.decode(""), ViewGroup.class);
        fragment.cleanImage = Utils.findRequiredViewAsType(view, R.id.clean_image, StringDecoder.decode(""), ImageView.class);
        fragment.imgTopBg = Utils.findRequiredViewAsType(view, R.id.img_top_bg, StringDecoder.decode(""), ImageView.class);
        fragment.imgLineBg = Utils.findRequiredViewAsType(view, R.id.img_line_bg, StringDecoder.decode(""), ImageView.class);
        fragment.mArcSize = Utils.findRequiredViewAsType(view, R.id.arc_size, StringDecoder.decode(""), TextView.class);
        fragment.mArcUnit = Utils.findRequiredViewAsType(view, R.id.arc_unit, StringDecoder.decode(""), TextView.class);
        fragment.mArcNoPermission = Utils.findRequiredViewAsType(view, R.id.arc_no_permission, StringDecoder.decode(""), TextView.class);
        fragment.btnAction = Utils.findRequiredViewAsType(view, R.id.btn_action, StringDecoder.decode(""), Button.class);
    }

    /**
     * The views stay assigned on the fragment after unbind, because no reference to the fragment
     * is kept here to clear them.
     */
    @Override
    public void unbind() {
        // 未保存对目标的引用，无需清理
    }
}
