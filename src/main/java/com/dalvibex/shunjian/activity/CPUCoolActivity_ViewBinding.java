package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import lib.clean.common.StringDecoder;

public class CPUCoolActivity_ViewBinding implements Unbinder {
    @UiThread
    public CPUCoolActivity_ViewBinding(CPUCoolActivity target, View source) {
        target.windmillAnimView = f.b.c_2.d(source, 2131298209, StringDecoder.decrypt(""), LottieAnimationView.class);
        target.thermometerAnimView = f.b.c_2.d(source, 2131298015, StringDecoder.decrypt(""), LottieAnimationView.class);
        target.textTemperature = f.b.c_2.d(source, 2131298007, StringDecoder.decrypt(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
