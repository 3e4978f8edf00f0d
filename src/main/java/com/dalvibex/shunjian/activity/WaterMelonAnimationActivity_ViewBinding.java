package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import modules.cleaner.core.StringDecoder;

public class WaterMelonAnimationActivity_ViewBinding implements Unbinder {
  @UiThread
  public WaterMelonAnimationActivity_ViewBinding(WaterMelonAnimationActivity target,
      View source) {
    target.cleanAnimation = f.b.c_2.d(source, R.id.cleanAnimation, StringDecoder.decode(""), LottieAnimationView.class);
    target.totalSize = f.b.c_2.d(source, R.id.totalSize, StringDecoder.decode(""), TextView.class);
  }

  @Override
  public void unbind() {
  }
}
