/*
 * Binds the required Lottie view of the cleaning animation screen to the target's field; unbind
 * does nothing.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class RubbishAnimationActivity_ViewBinding implements Unbinder {

  @UiThread
  public RubbishAnimationActivity_ViewBinding(RubbishAnimationActivity target, View source) {
    target.cleanAnimation = Utils.findRequiredViewAsType(source, R.id.clean_animation, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  public void unbind() {
  }
}
