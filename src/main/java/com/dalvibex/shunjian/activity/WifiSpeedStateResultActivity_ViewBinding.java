/*
 * Binds WifiSpeedStateResultActivity to its layout. The constructor finds each view by id, checks
 * and casts it to the field's declared type, and assigns it to the matching target field. It also
 * attaches click listeners that call the two speed-up handlers. It must run before the activity
 * touches those fields.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.button.RoundButton;
import com.dalvibex.shunjian.views.progress.RHorizontalProgressBar;

import lib.clean.core.StringDecoder;

public class WifiSpeedStateResultActivity_ViewBinding implements Unbinder {
  @UiThread
  public WifiSpeedStateResultActivity_ViewBinding(WifiSpeedStateResultActivity target, View source) {
    // findRequiredViewAsType fails at binding time when the id is absent or the view has another
    // type, so a layout change shows up here instead of as a later null.
    target.wifiSpeedResultValue = Utils.findRequiredViewAsType(source, R.id.wifi_speed_result_value, StringDecoder.decode(""), TextView.class);
    target.wifiSpeedResultTitle = Utils.findRequiredViewAsType(source, R.id.wifi_speed_result_title, StringDecoder.decode(""), TextView.class);
    target.wifiSpeedResultContent = Utils.findRequiredViewAsType(source, R.id.wifi_speed_result_content, StringDecoder.decode(""), TextView.class);
    target.wifiSpeedTotalDelay = Utils.findRequiredViewAsType(source, R.id.wifi_speed_total_delay, StringDecoder.decode(""), TextView.class);
    target.tvRouterDelay = Utils.findRequiredViewAsType(source, R.id.tv_router_delay, StringDecoder.decode(""), TextView.class);
    target.tvCommunityDelay = Utils.findRequiredViewAsType(source, R.id.tv_community_delay, StringDecoder.decode(""), TextView.class);
    target.tvTotalDelay = Utils.findRequiredViewAsType(source, R.id.tv_total_delay, StringDecoder.decode(""), TextView.class);
    target.wifiSpeedDelayContainer = Utils.findRequiredViewAsType(source, R.id.wifi_speed_delay_container, StringDecoder.decode(""), LinearLayout.class);
    target.tvVideoSpeedResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_speed_result_title, StringDecoder.decode(""), TextView.class);
    target.ivVideoSpeedIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_speed_icon, StringDecoder.decode(""), ImageView.class);
    target.tvVideoSpeedResultContent = Utils.findRequiredViewAsType(source, R.id.tv_video_speed_result_content, StringDecoder.decode(""), TextView.class);
    target.tvVideoSpeedResultValue = Utils.findRequiredViewAsType(source, R.id.tv_video_speed_result_value, StringDecoder.decode(""), TextView.class);
    target.videoSpeedContainer = Utils.findRequiredViewAsType(source, R.id.video_speed_container, StringDecoder.decode(""), LinearLayout.class);
    target.pbVideoSpeedResult = Utils.findRequiredViewAsType(source, R.id.pb_video_speed_result, StringDecoder.decode(""), RHorizontalProgressBar.class);
    View view;
    // The two buttons are looked up as plain views first so the same view object can both be cast
    // into the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_start_speedup, StringDecoder.decode(""));
    target.btnStartSpeedup = Utils.castView(view, R.id.btn_start_speedup, StringDecoder.decode(""), RoundButton.class);
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click
    // has been handled, so a double tap does not start the ad flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startGameSpeedUpActivity();
      }
    });
    target.rlWifiSpeedAds = Utils.findRequiredViewAsType(source, R.id.rl_wifi_speed_ads, StringDecoder.decode(""), RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_video_delay_speed_up, StringDecoder.decode(""));
    target.btnVideoDelaySpeedUp = Utils.castView(view, R.id.btn_video_delay_speed_up, StringDecoder.decode(""), RoundButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startVideoSpeedUpActivity();
      }
    });
  }

  /**
   * unbind is empty, so the target's view fields and the click listeners stay in place after it is
   * called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
