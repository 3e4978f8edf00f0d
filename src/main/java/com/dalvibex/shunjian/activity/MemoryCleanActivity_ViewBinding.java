/*
 * Looks up the three views that MemoryCleanActivity's layout must provide and assigns them to its
 * public fields by id, checking each view's type. findRequiredViewAsType throws when a view is
 * missing, so a layout without one of these ids fails at bind time. unbind clears none of the
 * fields.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class MemoryCleanActivity_ViewBinding implements Unbinder {
  @UiThread
  public MemoryCleanActivity_ViewBinding(MemoryCleanActivity target, View source) {
    target.exhaustAnimationView = Utils.findRequiredViewAsType(source, R.id.exhaust_animation_view, StringDecoder.decode(""), LottieAnimationView.class);
    target.currentMemoryText = Utils.findRequiredViewAsType(source, R.id.current_memory_text, StringDecoder.decode(""), TextView.class);
    target.airplaneImageView = Utils.findRequiredViewAsType(source, R.id.airplane_image_view, StringDecoder.decode(""), ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
