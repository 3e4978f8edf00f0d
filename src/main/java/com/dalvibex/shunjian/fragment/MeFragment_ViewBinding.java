package com.dalvibex.shunjian.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public final class MeFragment_ViewBinding implements Unbinder {
    @UiThread
    public MeFragment_ViewBinding(MeFragment me, View view) {
        me.mJunkSize = Utils.findOptionalViewAsType(view, 2131297082, StringDecoder.decode(""), TextView.class);
        me.mJunkUnit = Utils.findOptionalViewAsType(view, 2131297083, StringDecoder.decode(""), TextView.class);
        me.mTimeOne = Utils.findOptionalViewAsType(view, 2131298025, StringDecoder.decode(""), TextView.class);
        me.mTimeTen = Utils.findOptionalViewAsType(view, 2131298026, StringDecoder.decode(""), TextView.class);
        me.mTimeThousand = Utils.findOptionalViewAsType(view, 2131298027, StringDecoder.decode(""), TextView.class);
        me.mAdsLayout = Utils.findOptionalViewAsType(view, 2131296335, StringDecoder.decode(""), RelativeLayout.class);
        me.autoAccelerateSwitch = Utils.findOptionalViewAsType(view, 2131296565, StringDecoder.decode(""), SwitchCompat.class);
        me.switchAutoNotify = Utils.findOptionalViewAsType(view, 2131297959, StringDecoder.decode(""), SwitchCompat.class);
        me.switchNotify = Utils.findOptionalViewAsType(view, 2131297960, StringDecoder.decode(""), SwitchCompat.class);
        View view2 = Utils.findRequiredView(view, 2131297426, StringDecoder.decode(""));
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                me.feedClick();
            }
        });
        view2 = Utils.findRequiredView(view, 2131297435, StringDecoder.decode(""));
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                me.settingClick();
            }
        });
        view2 = Utils.findRequiredView(view, 2131297433, StringDecoder.decode(""));
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                me.permissionQuestion();
            }
        });
    }

    @Override
    public void unbind() {
        // 未保存对目标的引用，无需清理
    }
}
