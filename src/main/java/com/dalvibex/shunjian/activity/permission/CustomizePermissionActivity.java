/*
 * Permission guide screen on BasePermissionGuideActivity. It supplies the layout and the Lottie
 * view, and chooses an animation from an int intent extra before the base class runs its data
 * setup.
 */
package com.dalvibex.shunjian.activity.permission;

import com.dalvibex.shunjian.R;
import com.airbnb.lottie.LottieAnimationView;
import com.custom.permission.ui.BasePermissionGuideActivity;

import lib.clean.core.StringDecoder;

/**
 * 自定义设置页面
 */
public class CustomizePermissionActivity extends BasePermissionGuideActivity {

    @Override
    public LottieAnimationView getAnimationView() {
        return findViewById(
              R.id.clean_animation

        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customize_permission;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A missing extra gives -1, which matches neither branch, so the animation stays as the
        // layout defines it. The type is stored in guideType before super.initData so the base
        // class can read it.
        int type = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        this.guideType = type;
        // Type 6 is the guide type OverlayDialogActivity sets. Types 6 and 7 each load their own
        // animation file and image folder.
        if (type == 6) {
            this.animationView.setAnimation(StringDecoder.decode(""));
            this.animationView.setImageAssetsFolder(StringDecoder.decode(""));
        } else if (type == 7) {
            this.animationView.setAnimation(StringDecoder.decode(""));
            this.animationView.setImageAssetsFolder(StringDecoder.decode(""));
        }
        super.initData();

    }
}
