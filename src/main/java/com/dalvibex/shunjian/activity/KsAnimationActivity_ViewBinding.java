/*
 * Binds the Lottie view into KsAnimationActivity.cleanAnimation; ButterKnife Utils throws at bind
 * time if the layout has no clean_animation view or that view is not a LottieAnimationView.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import lib.clean.core.StringDecoder;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

public class KsAnimationActivity_ViewBinding implements Unbinder {
  @UiThread
  public KsAnimationActivity_ViewBinding(KsAnimationActivity target, View source) {
    target.cleanAnimation = Utils.findRequiredViewAsType(source, R.id.clean_animation, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
