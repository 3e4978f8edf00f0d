package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import lib.clean.core.StringDecoder;

public class CPUCoolActivity_ViewBinding implements Unbinder {
    @UiThread
    public CPUCoolActivity_ViewBinding(CPUCoolActivity target, View source) {
        target.windmillAnimView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298209, StringDecoder.decode(""), LottieAnimationView.class);
        target.thermometerAnimView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298015, StringDecoder.decode(""), LottieAnimationView.class);
        target.textTemperature = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298007, StringDecoder.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
