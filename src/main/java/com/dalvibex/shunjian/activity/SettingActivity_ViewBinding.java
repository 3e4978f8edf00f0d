/*
 * Finds the four tappable settings rows, casts each to its field type and sends their taps to the
 * target's onClick with the tapped view, then binds the two plain text fields. unbind does
 * nothing.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class SettingActivity_ViewBinding implements Unbinder {

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    View view;
    // One local view is reused for each row, so every listener must be attached before the next
    // lookup replaces it.
    view = Utils.findRequiredView(source, R.id.agreement, StringDecoder.decode(""));
    target.agreement = Utils.castView(view, R.id.agreement, StringDecoder.decode(""), TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and onClick picks its branch from that view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, StringDecoder.decode(""));
    target.privacy = Utils.castView(view, R.id.privacy, StringDecoder.decode(""), TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rights, StringDecoder.decode(""));
    target.rights = Utils.castView(view, R.id.rights, StringDecoder.decode(""), TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_layout, StringDecoder.decode(""));
    target.updateLayout = Utils.castView(view, R.id.update_layout, StringDecoder.decode(""), RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get no listener, so taps on them are not handled here.
    target.update = Utils.findRequiredViewAsType(source, R.id.update_tv, StringDecoder.decode(""), TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version_tv, StringDecoder.decode(""), TextView.class);
  }
  @Override
  public void unbind() {
  }
}
