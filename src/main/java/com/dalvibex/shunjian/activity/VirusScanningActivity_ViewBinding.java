/*
 * Looks up the animation view, progress bar and label in the inflated layout and assigns them to
 * the activity's fields; unbind is empty, so the references stay set.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class VirusScanningActivity_ViewBinding implements Unbinder {
    @UiThread
    public VirusScanningActivity_ViewBinding(VirusScanningActivity target, View source) {
        // Each lookup throws if its id is missing or the view is not of the requested class, so
        // the activity never sees these fields as null.
        target.virusAnimationView = Utils.findRequiredViewAsType(source, R.id.virus_animation_view, StringDecoder.decode(""), LottieAnimationView.class);
        target.virusProgress = Utils.findRequiredViewAsType(source, R.id.virus_progress, StringDecoder.decode(""), ProgressBar.class);
        target.virusText = Utils.findRequiredViewAsType(source, R.id.virus_text, StringDecoder.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
