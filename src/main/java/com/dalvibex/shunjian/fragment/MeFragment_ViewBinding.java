/*
 * Connects MeFragment to its layout. Nine optional lookups leave a field null when the layout
 * lacks that id, so MeFragment must check them before use. Three required rows route their clicks
 * to feedClick, settingClick and permissionQuestion. The DebouncingOnClickListener wrappers drop
 * rapid repeat taps.
 */
package com.dalvibex.shunjian.fragment;

import com.dalvibex.shunjian.R;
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
        // Optional lookups return null instead of throwing when the id is absent.
        me.mJunkSize = Utils.findOptionalViewAsType(view, R.id.junk_size, StringDecoder.decode(""), TextView.class);
        me.mJunkUnit = Utils.findOptionalViewAsType(view, R.id.junk_unit, StringDecoder.decode(""), TextView.class);
        me.mTimeOne = Utils.findOptionalViewAsType(view, R.id.time_one, StringDecoder.decode(""), TextView.class);
        me.mTimeTen = Utils.findOptionalViewAsType(view, R.id.time_ten, StringDecoder.decode(""), TextView.class);
        me.mTimeThousand = Utils.findOptionalViewAsType(view, R.id.time_thousand, StringDecoder.decode(""), TextView.class);
        me.mAdsLayout = Utils.findOptionalViewAsType(view, R.id.ads_layout, StringDecoder.decode(""), RelativeLayout.class);
        me.autoAccelerateSwitch = Utils.findOptionalViewAsType(view, R.id.auto_accelerate_switch, StringDecoder.decode(""), SwitchCompat.class);
        me.switchAutoNotify = Utils.findOptionalViewAsType(view, R.id.switch_auto_notify, StringDecoder.decode(""), SwitchCompat.class);
        me.switchNotify = Utils.findOptionalViewAsType(view, R.id.switch_notify, StringDecoder.decode(""), SwitchCompat.class);
        // One local variable is reused for all three rows. Each listener captures the fragment
        // instead of the row.
        View row = Utils.findRequiredView(view, R.id.ll_feedback, StringDecoder.decode(""));
        row.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                me.feedClick();
            }
        });
        row = Utils.findRequiredView(view, R.id.ll_setting, StringDecoder.decode(""));
        row.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                me.settingClick();
            }
        });
        row = Utils.findRequiredView(view, R.id.ll_permission_question, StringDecoder.decode(""));
        row.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                me.permissionQuestion();
            }
        });
    }

    /**
     * The listeners set above stay attached, since unbind clears nothing.
     */
    @Override
    public void unbind() {
        // 未保存对目标的引用，无需清理
    }
}
