/*
 * Binds the picture-clean screen for ButterKnife. The constructor finds tab_layout and view_pager
 * under the source view and assigns them, cast to TabLayout and ViewPager, to the target's fields.
 * A view that is missing or of the wrong type makes binding fail at once.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class PictureCleanActivity_ViewBinding implements Unbinder {
    @UiThread
    public PictureCleanActivity_ViewBinding(PictureCleanActivity target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source,
                R.id.tab_layout,
                StringDecoder.decode(""),
                TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source,
                R.id.view_pager,
                StringDecoder.decode(""),
                ViewPager.class);
    }

    @Override
    public void unbind() {
        // The binding keeps no references of its own to release.
    }

}
