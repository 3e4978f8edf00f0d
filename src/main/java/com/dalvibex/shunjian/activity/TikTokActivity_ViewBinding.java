package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class TikTokActivity_ViewBinding implements Unbinder {
    @UiThread
    public TikTokActivity_ViewBinding(final TikTokActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297449, StringDecoder.decode(""), LRecyclerView.class);
        target.mUIFile = Utils.findRequiredViewAsType(source, 2131298148, StringDecoder.decode(""), TextView.class);
        target.mTotalSize = Utils.findRequiredViewAsType(source, 2131298058, StringDecoder.decode(""), TextView.class);
        target.mTotalUnit = Utils.findRequiredViewAsType(source, 2131298060, StringDecoder.decode(""), TextView.class);
        View view = Utils.findRequiredView(source, 2131296613, StringDecoder.decode(""));
        target.mClearButton = Utils.castView(view, 2131296613, StringDecoder.decode(""), Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearClick();
            }
        });
    }

    public void unbind() {
    }
}
