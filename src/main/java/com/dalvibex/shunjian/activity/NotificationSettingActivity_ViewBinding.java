/*
 * Binds the notification settings screen's list view for ButterKnife. The constructor finds the
 * view with id lr_recyclerview under the source view and assigns it, cast to LRecyclerView, to the
 * target's field. A view that is missing or of another type makes binding fail at once.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
    @UiThread
    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target, View source) {
        target.lRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.lr_recyclerview,
                StringDecoder.decode(""),
                LRecyclerView.class);
    }

    @Override
    public void unbind() {
        // The binding keeps no references of its own to release.
    }

}
