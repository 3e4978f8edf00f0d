/*
 * Fills IMCleanActivity's tabLayout and viewPager from the root view through ButterKnife's Utils,
 * which throws if an id is missing or has another type. unbind does nothing, so the fields keep
 * their views.
 */
package com.dalvibex.shunjian.activity.im;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class IMCleanActivity_ViewBinding implements Unbinder {
    @UiThread
    public IMCleanActivity_ViewBinding(IMCleanActivity activity, View source) {
        activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, StringDecoder.decode(""), TabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, StringDecoder.decode(""), ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
