/*
 * Looks up the player and image views in the inflated layout and assigns them to the activity's
 * fields; unbind does nothing, so the fields keep their views.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.kwad.sdk.R;

import lib.clean.core.StringDecoder;

public class ViewPreviewActivity_ViewBinding implements Unbinder {
    @UiThread
    public ViewPreviewActivity_ViewBinding(ViewPreviewActivity target, View source) {
        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, StringDecoder.decode(""), JzvdStd.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, StringDecoder.decode(""), ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
