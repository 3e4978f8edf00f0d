package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import lib.clean.core.StringDecoder;

public class BatteryAppListActivity_ViewBinding implements Unbinder {
    @UiThread
    public BatteryAppListActivity_ViewBinding(final BatteryAppListActivity target, View source) {
        target.mLayout = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297428, StringDecoder.decode(""), LinearLayout.class);
        target.mNoApp = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298113, StringDecoder.decode(""), TextView.class);
        target.mTotalApp = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298129, StringDecoder.decode(""), TextView.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297448, StringDecoder.decode(""), LRecyclerView.class);
        target.mICheckBox = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297035, StringDecoder.decode(""), ImageView.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, 2131297832, StringDecoder.decode(""));
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, 2131298151, StringDecoder.decode(""));
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uninstall();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
