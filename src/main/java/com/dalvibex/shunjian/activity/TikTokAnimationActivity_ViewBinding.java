/*
 * Binds the one LottieAnimationView in TikTokAnimationActivity's layout to cleanAnimation, failing
 * at construction if the id is missing or holds another view type; unbind does nothing.
 */
package com.dalvibex.shunjian.activity;

import com.dalvibex.shunjian.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import lib.clean.core.StringDecoder;

public class TikTokAnimationActivity_ViewBinding implements Unbinder {
    @UiThread
    public TikTokAnimationActivity_ViewBinding(TikTokAnimationActivity target, View source) {
        target.cleanAnimation = Utils.findRequiredViewAsType(source, R.id.clean_animation, StringDecoder.decode(""), LottieAnimationView.class);
    }

    public void unbind() {
    }
}
