package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalvibex.shunjian.views.progress.WaterView;

import butterknife.internal.DebouncingOnClickListener;

import lib.clean.core.StringDecoder;

public class BatteryOptimizationActivity_ViewBinding implements Unbinder {
    @UiThread
    public BatteryOptimizationActivity_ViewBinding(BatteryOptimizationActivity target, View source) {
        target.mWaterView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298219, StringDecoder.decode(""), WaterView.class);
        target.batteryIcon = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297038, StringDecoder.decode(""), ImageView.class);
        target.batteryNum = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298094, StringDecoder.decode(""), TextView.class);
        target.batteryDes = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298093, StringDecoder.decode(""), TextView.class);
        target.batteryHealth = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298112, StringDecoder.decode(""), TextView.class);
        target.batteryStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298125, StringDecoder.decode(""), TextView.class);
        target.batteryTemperature = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298126, StringDecoder.decode(""), TextView.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, 2131296612, StringDecoder.decode(""));
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startOptimization();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
