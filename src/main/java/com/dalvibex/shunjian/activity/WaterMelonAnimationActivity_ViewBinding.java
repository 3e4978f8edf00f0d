/*
 * Binds the Lottie animation view and the size text of WaterMelonAnimationActivity by looking up
 * their ids in the root view and casting them to the field types; a missing or mistyped view makes
 * the lookup fail.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class WaterMelonAnimationActivity_ViewBinding implements Unbinder {
  @UiThread
  public WaterMelonAnimationActivity_ViewBinding(WaterMelonAnimationActivity target,
      View source) {
    target.cleanAnimation = Utils.findRequiredViewAsType(source, R.id.cleanAnimation, StringDecoder.decode(""), LottieAnimationView.class);
    target.totalSize = Utils.findRequiredViewAsType(source, R.id.totalSize, StringDecoder.decode(""), TextView.class);
  }

  @Override
  public void unbind() {
  }
}
