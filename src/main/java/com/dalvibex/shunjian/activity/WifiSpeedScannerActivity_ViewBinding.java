/*
 * Binds the speed test screen's animation view, two text views and progress bar by id into the
 * activity's fields. Each lookup is required, so a missing view or one of the wrong type fails at
 * bind time. Nothing wires clicks, and unbind leaves the fields as bound.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class WifiSpeedScannerActivity_ViewBinding implements Unbinder {
  @UiThread
  public WifiSpeedScannerActivity_ViewBinding(WifiSpeedScannerActivity t, View source) {
    t.wifiSpeedAnimationView = Utils.findRequiredViewAsType(source, R.id.wifi_speed_animation_view, StringDecoder.decode(""), LottieAnimationView.class);
    t.tvWifiSpeedStateChecker = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed_state_checker, StringDecoder.decode(""), TextView.class);
    t.wifiScanText = Utils.findRequiredViewAsType(source, R.id.wifi_scan_text, StringDecoder.decode(""), TextView.class);
    t.wifiScanProgress = Utils.findRequiredViewAsType(source, R.id.wifi_scan_progress, StringDecoder.decode(""), ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
