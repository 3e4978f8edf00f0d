package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import f.b.b;

import lib.clean.common.StringDecoder;

public class BatteryAppListActivity_ViewBinding implements Unbinder {
    @UiThread
    public BatteryAppListActivity_ViewBinding(final BatteryAppListActivity target, View source) {
        target.mLayout = f.b.c_2.d(source, 2131297428, StringDecoder.decrypt(""), LinearLayout.class);
        target.mNoApp = f.b.c_2.d(source, 2131298113, StringDecoder.decrypt(""), TextView.class);
        target.mTotalApp = f.b.c_2.d(source, 2131298129, StringDecoder.decrypt(""), TextView.class);
        target.mRecyclerView = f.b.c_2.d(source, 2131297448, StringDecoder.decrypt(""), LRecyclerView.class);
        target.mICheckBox = f.b.c_2.d(source, 2131297035, StringDecoder.decrypt(""), ImageView.class);
        View view;
        view = f.b.c_2.c(source, 2131297832, StringDecoder.decrypt(""));
        ((View) view).setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.selectClick();
            }
        });
        view = f.b.c_2.c(source, 2131298151, StringDecoder.decrypt(""));
        ((View) view).setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.uninstall();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
