package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalvibex.shunjian.views.progress.WaterView;

import f.b.b;

import lib.clean.common.StringDecoder;

public class BatteryOptimizationActivity_ViewBinding implements Unbinder {
    @UiThread
    public BatteryOptimizationActivity_ViewBinding(BatteryOptimizationActivity target, View source) {
        target.mWaterView = f.b.c_2.d(source, 2131298219, StringDecoder.decrypt(""), WaterView.class);
        target.batteryIcon = f.b.c_2.d(source, 2131297038, StringDecoder.decrypt(""), ImageView.class);
        target.batteryNum = f.b.c_2.d(source, 2131298094, StringDecoder.decrypt(""), TextView.class);
        target.batteryDes = f.b.c_2.d(source, 2131298093, StringDecoder.decrypt(""), TextView.class);
        target.batteryHealth = f.b.c_2.d(source, 2131298112, StringDecoder.decrypt(""), TextView.class);
        target.batteryStatus = f.b.c_2.d(source, 2131298125, StringDecoder.decrypt(""), TextView.class);
        target.batteryTemperature = f.b.c_2.d(source, 2131298126, StringDecoder.decrypt(""), TextView.class);
        View view;
        view = f.b.c_2.c(source, 2131296612, StringDecoder.decrypt(""));
        ((View) view).setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.startOptimization();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
