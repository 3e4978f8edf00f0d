/*
 * Binds NotificationActivity's three panels and its list by id with type checks, and wires two
 * required click targets: btn_go_setting to requestPermission and the clear layout to
 * clearNotification. Both clicks go through DebouncingOnClickListener, so rapid repeated taps call
 * the target method once. A missing view makes binding throw, and unbind clears nothing.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class NotificationActivity_ViewBinding implements Unbinder {
  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    // One local is reused for each clickable view, because only the listener needs it after
    // lookup.
    View view;
    target.mNoPermissionLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_no_permission, StringDecoder.decode(""), LinearLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_no_data, StringDecoder.decode(""), LinearLayout.class);
    target.mPermissionLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_permission, StringDecoder.decode(""), LinearLayout.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lr_recyclerview, StringDecoder.decode(""), LRecyclerView.class);
    // These views are looked up without a type check, since only setOnClickListener is called on
    // them.
    view = Utils.findRequiredView(source, R.id.btn_go_setting, StringDecoder.decode(""));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.requestPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_notification_battery_layout, StringDecoder.decode(""));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearNotification();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
