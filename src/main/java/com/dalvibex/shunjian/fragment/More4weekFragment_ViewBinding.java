package com.dalvibex.shunjian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class More4weekFragment_ViewBinding implements Unbinder {
    @UiThread
    public More4weekFragment_ViewBinding(More4weekFragment target, View source) {
        target.mLayout = Utils.findRequiredViewAsType(source, 2131297428, StringDecoder.decode(""), LinearLayout.class);
        target.mNoApp = Utils.findRequiredViewAsType(source, 2131298113, StringDecoder.decode(""), TextView.class);
        target.mTotalApp = Utils.findRequiredViewAsType(source, 2131298129, StringDecoder.decode(""), TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297448, StringDecoder.decode(""), LRecyclerView.class);
        target.mICheckBox = Utils.findRequiredViewAsType(source, 2131297035, StringDecoder.decode(""), ImageView.class);
        Utils.findRequiredView(source, 2131297832, StringDecoder.decode("")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectClick();
            }
        });
        Utils.findRequiredView(source, 2131298151, StringDecoder.decode("")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.uninstall();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
