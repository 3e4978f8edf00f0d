/*
 * Binds the scanning screen for ButterKnife. The constructor finds anim_photo_scanning and
 * textView_scanned_mb under the source view and assigns them, cast to LottieAnimationView and
 * TextView, to the target's fields. A missing or mistyped view makes binding fail immediately
 * instead of leaving a field null.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;

import lib.clean.core.StringDecoder;

public class PictureScanningActivity_ViewBinding implements Unbinder {
    @UiThread
    public PictureScanningActivity_ViewBinding(PictureScanningActivity target, View source) {
        target.imageScanningAnimationView = Utils.findRequiredViewAsType(source,
                R.id.anim_photo_scanning,
                StringDecoder.decode(""),
                LottieAnimationView.class);
        target.textScannedSize = Utils.findRequiredViewAsType(source,
                R.id.textView_scanned_mb,
                StringDecoder.decode(""),
                TextView.class);
    }

    @Override
    public void unbind() {
        // The binding keeps no references of its own to release.
    }

}
