package com.dalvibex.shunjian.activity;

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
        target.wifiSpeedResultAnimationView = Utils.findRequiredViewAsType(source, 2131298204, StringDecoder.decode(""), LottieAnimationView.class);
        target.tvWifiSpeedUpState = Utils.findRequiredViewAsType(source, 2131298137, StringDecoder.decode(""), TextView.class);
        target.ivCleanMemory = Utils.findRequiredViewAsType(source, 2131297039, StringDecoder.decode(""), ImageView.class);
        target.ivWifiSignalEnhancement = Utils.findRequiredViewAsType(source, 2131297048, StringDecoder.decode(""), ImageView.class);
        target.ivAccelerationChannel = Utils.findRequiredViewAsType(source, 2131297033, StringDecoder.decode(""), ImageView.class);
        target.tvCleanMemory = Utils.findRequiredViewAsType(source, 2131298099, StringDecoder.decode(""), TextView.class);
        target.llCleanMemory = Utils.findRequiredViewAsType(source, 2131297421, StringDecoder.decode(""), LinearLayout.class);
        target.tvWifiSignalEnhancement = Utils.findRequiredViewAsType(source, 2131298135, StringDecoder.decode(""), TextView.class);
        target.llWifiSignalEnhancement = Utils.findRequiredViewAsType(source, 2131297440, StringDecoder.decode(""), LinearLayout.class);
        target.tvAccelerationChannel = Utils.findRequiredViewAsType(source, 2131298084, StringDecoder.decode(""), TextView.class);
        target.llAccelerationChannel = Utils.findRequiredViewAsType(source, 2131297416, StringDecoder.decode(""), LinearLayout.class);
        target.ivDoubleChannelBooster = Utils.findRequiredViewAsType(source, 2131297041, StringDecoder.decode(""), ImageView.class);
        target.tvDoubleChannelBooster = Utils.findRequiredViewAsType(source, 2131298103, StringDecoder.decode(""), TextView.class);
        target.llDoubleChannelBooster = Utils.findRequiredViewAsType(source, 2131297424, StringDecoder.decode(""), LinearLayout.class);
    }

    public void unbind() {
    }
}
