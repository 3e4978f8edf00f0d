/*
 * Connects BatteryOptimizationActivity to its layout. The constructor finds each required view in
 * source by id, casts it to its widget class and assigns it to the activity's public fields. It
 * then attaches a debounced click listener on the optimize button that calls startOptimization.
 * unbind is empty, so nothing is released when it is called.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.progress.WaterView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class BatteryOptimizationActivity_ViewBinding implements Unbinder {
    @UiThread
    public BatteryOptimizationActivity_ViewBinding(BatteryOptimizationActivity target, View source) {
        // Each lookup fails at once if the id is missing from source or the view has a different
        // class, so the layout must contain all seven views.
        target.mWaterView = Utils.findRequiredViewAsType(source, R.id.water_view, StringDecoder.decode(""), WaterView.class);
        target.batteryIcon = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon, StringDecoder.decode(""), ImageView.class);
        target.batteryNum = Utils.findRequiredViewAsType(source, R.id.tv_battery_num, StringDecoder.decode(""), TextView.class);
        target.batteryDes = Utils.findRequiredViewAsType(source, R.id.tv_battery_des, StringDecoder.decode(""), TextView.class);
        target.batteryHealth = Utils.findRequiredViewAsType(source, R.id.tv_battery_health, StringDecoder.decode(""), TextView.class);
        target.batteryStatus = Utils.findRequiredViewAsType(source, R.id.tv_battery_status, StringDecoder.decode(""), TextView.class);
        target.batteryTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, StringDecoder.decode(""), TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_optimize, StringDecoder.decode(""));
        // The debouncing listener ignores a click that arrives while one is still being
        // dispatched, so the app list is not opened twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
