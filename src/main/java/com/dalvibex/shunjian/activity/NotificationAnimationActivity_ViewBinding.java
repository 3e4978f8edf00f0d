/*
 * Binds the required Lottie view with id notification_anim_view into
 * NotificationAnimationActivity's cleanAnimation field, with a type check that throws on a missing
 * or mismatched view.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class NotificationAnimationActivity_ViewBinding implements Unbinder {
  @UiThread
  public NotificationAnimationActivity_ViewBinding(NotificationAnimationActivity target,
      View source) {
    target.cleanAnimation = Utils.findRequiredViewAsType(source, R.id.notification_anim_view, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  public void unbind() {
  }
}
