/*
 * Connects CPUCoolActivity to its layout by finding the two Lottie views and the temperature text
 * in source, casting them and assigning them to the activity's fields. There are no click
 * bindings, and unbind does nothing.
 */
package com.dalvibex.shunjian.activity;

import com.dalvibex.shunjian.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import lib.clean.core.StringDecoder;

public class CPUCoolActivity_ViewBinding implements Unbinder {
    @UiThread
    public CPUCoolActivity_ViewBinding(CPUCoolActivity target, View source) {
        // A missing id or wrong view class fails at construction, before initView uses these
        // fields.
        target.windmillAnimView = Utils.findRequiredViewAsType(source, R.id.windmill_anim_view, StringDecoder.decode(""), LottieAnimationView.class);
        target.thermometerAnimView = Utils.findRequiredViewAsType(source, R.id.thermometer_anim_view, StringDecoder.decode(""), LottieAnimationView.class);
        target.textTemperature = Utils.findRequiredViewAsType(source, R.id.text_temperature, StringDecoder.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
