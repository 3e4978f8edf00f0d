package com.custom.permission.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import lib.permission.core.engine.PermissionTask;

/**
 * A guide shown over a settings screen: an animation of how to switch the access on. The request puts its
 * guide type in the intent; a tap anywhere closes the guide and leaves the user on the settings screen.
 */
public abstract class BasePermissionGuideActivity extends AppCompatActivity {

    public int guideType = -1;
    public LottieAnimationView animationView;

    public abstract LottieAnimationView getAnimationView();

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideType = getIntent().getIntExtra(PermissionTask.EXTRA_GUIDE_TYPE, -1);
        setContentView(getLayoutId());
        findViewById(android.R.id.content).setOnClickListener(v -> finish());
        initView();
        animationView = getAnimationView();
        initData();
    }

    /** Plays the guide's animation over and over. */
    public void initData() {
        if (animationView != null) {
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        }
    }
}
