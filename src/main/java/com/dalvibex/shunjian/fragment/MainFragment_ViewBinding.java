package com.dalvibex.shunjian.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class MainFragment_ViewBinding implements Unbinder {
    @UiThread
    public MainFragment_ViewBinding(MainFragment fragment, View view) {
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, 2131297449, StringDecoder.decode(""), LRecyclerView.class);
        fragment.viewHeader = Utils.findRequiredViewAsType(view, 2131296819, StringDecoder.decode(""), ViewGroup.class);
        fragment.cleanImage = Utils.findRequiredViewAsType(view, 2131296659, StringDecoder.decode(""), ImageView.class);
        fragment.imgTopBg = Utils.findRequiredViewAsType(view, 2131296973, StringDecoder.decode(""), ImageView.class);
        fragment.imgLineBg = Utils.findRequiredViewAsType(view, 2131296975, StringDecoder.decode(""), ImageView.class);
        fragment.mArcSize = Utils.findRequiredViewAsType(view, 2131297890, StringDecoder.decode(""), TextView.class);
        fragment.mArcUnit = Utils.findRequiredViewAsType(view, 2131297081, StringDecoder.decode(""), TextView.class);
        fragment.mArcNoPermission = Utils.findRequiredViewAsType(view, 2131298092, StringDecoder.decode(""), TextView.class);
        fragment.btnAction = Utils.findRequiredViewAsType(view, 2131296611, StringDecoder.decode(""), Button.class);
    }

    @Override
    public void unbind() {
        // 未保存对目标的引用，无需清理
    }
}
