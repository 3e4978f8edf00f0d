/*
 * Binds FinishAnimationActivity's animation view by id, failing with a decoded description if it
 * is missing or not a LottieAnimationView; unbind releases nothing.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.library.bi.R;

import lib.clean.core.StringDecoder;

import butterknife.internal.Utils;

public class FinishAnimationActivity_ViewBinding implements Unbinder {
  @UiThread
  public FinishAnimationActivity_ViewBinding(FinishAnimationActivity target, View source) {
    target.cleanAnimation = Utils.findRequiredViewAsType(source, R.id.clean_animation, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  public void unbind() {
  }
}
