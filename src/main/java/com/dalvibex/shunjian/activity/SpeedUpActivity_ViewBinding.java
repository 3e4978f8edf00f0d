/*
 * Binds SpeedUpActivity's views from source into the activity's public fields once, when this
 * object is constructed. Each lookup goes through Butter Knife's Utils.findRequiredViewAsType.
 * That helper throws if the id is absent from source or the view is not of the requested class. So
 * a layout change that drops or retypes one of these ids fails here rather than later as a null
 * field.
 */
package com.dalvibex.shunjian.activity;

import com.dalvibex.shunjian.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import lib.clean.core.StringDecoder;

public class SpeedUpActivity_ViewBinding implements Unbinder {
    @UiThread
    public SpeedUpActivity_ViewBinding(SpeedUpActivity target, View source) {
        // The third argument is the description Butter Knife puts into its error message when the
        // lookup fails; here it comes from StringDecoder.decode at run time.
        target.wifiSpeedResultAnimationView = Utils.findRequiredViewAsType(source, R.id.wifi_speed_result_animation_view, StringDecoder.decode(""), LottieAnimationView.class);
        target.tvWifiSpeedUpState = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed_up_state, StringDecoder.decode(""), TextView.class);
        target.ivCleanMemory = Utils.findRequiredViewAsType(source, R.id.iv_clean_memory, StringDecoder.decode(""), ImageView.class);
        target.ivWifiSignalEnhancement = Utils.findRequiredViewAsType(source, R.id.iv_wifi_signal_enhancement, StringDecoder.decode(""), ImageView.class);
        target.ivAccelerationChannel = Utils.findRequiredViewAsType(source, R.id.iv_acceleration_channel, StringDecoder.decode(""), ImageView.class);
        target.tvCleanMemory = Utils.findRequiredViewAsType(source, R.id.tv_clean_memory, StringDecoder.decode(""), TextView.class);
        // Each of the four rows gets three separately bound fields: its icon, its label and the
        // LinearLayout that holds them.
        target.llCleanMemory = Utils.findRequiredViewAsType(source, R.id.ll_clean_memory, StringDecoder.decode(""), LinearLayout.class);
        target.tvWifiSignalEnhancement = Utils.findRequiredViewAsType(source, R.id.tv_wifi_signal_enhancement, StringDecoder.decode(""), TextView.class);
        target.llWifiSignalEnhancement = Utils.findRequiredViewAsType(source, R.id.ll_wifi_signal_enhancement, StringDecoder.decode(""), LinearLayout.class);
        target.tvAccelerationChannel = Utils.findRequiredViewAsType(source, R.id.tv_acceleration_channel, StringDecoder.decode(""), TextView.class);
        target.llAccelerationChannel = Utils.findRequiredViewAsType(source, R.id.ll_acceleration_channel, StringDecoder.decode(""), LinearLayout.class);
        target.ivDoubleChannelBooster = Utils.findRequiredViewAsType(source, R.id.iv_double_channel_booster, StringDecoder.decode(""), ImageView.class);
        target.tvDoubleChannelBooster = Utils.findRequiredViewAsType(source, R.id.tv_double_channel_booster, StringDecoder.decode(""), TextView.class);
        target.llDoubleChannelBooster = Utils.findRequiredViewAsType(source, R.id.ll_double_channel_booster, StringDecoder.decode(""), LinearLayout.class);
    }

    /**
     * Does nothing, so the bound fields still point at their views after unbind is called.
     */
    public void unbind() {
    }
}
