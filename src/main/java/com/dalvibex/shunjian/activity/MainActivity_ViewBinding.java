/*
 * Binds MainActivity's pager, tab bar and two security indicator views, and sends debounced clicks
 * on either indicator to onClick(View), which receives the clicked view.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import lib.clean.core.StringDecoder;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.viewpager.NoAnimationViewPager;

public final class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    View view;
    // Optional lookups, so a layout without viewPager or tabLayout leaves these fields null
    // instead of throwing, and the activity must check them. The two security views below are
    // required.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, StringDecoder.decode(""), NoAnimationViewPager.class);
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, StringDecoder.decode(""), TabLayout.class);
    view = Utils.findRequiredView(source, R.id.security_warning, StringDecoder.decode(""));
    target.securityWarning = Utils.castView(view, R.id.security_warning, StringDecoder.decode(""), LottieAnimationView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_no_warning, StringDecoder.decode(""));
    target.securityNoWarning = Utils.castView(view, R.id.security_no_warning, StringDecoder.decode(""), AppCompatImageView.class);
    // This is the same handler as for securityWarning; onClick receives the clicked view as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
