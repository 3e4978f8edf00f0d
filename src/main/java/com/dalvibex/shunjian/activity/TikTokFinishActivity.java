/*
 * Final screen of the clean flow: shows a stored size and a tip, and pulses a share button.
 * Clicking that button sends a share Intent through a system chooser.
 */
package com.dalvibex.shunjian.activity;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;
import app.clean.core.util.SpUtils;
import app.clean.core.util.rubbish.SizeFormatter;

public class TikTokFinishActivity extends BaseActivity {

    @BindView(R.id.big_title)
    public TextView bigTitle;
    @BindView(R.id.ads_layout)
    public RelativeLayout mAdsLayout;
    @BindView(R.id.small_title)
    public TextView smallTitle;
    @BindView(R.id.ll_share)
    public RelativeLayout shareButton;

    @OnClick
    public void shareTo() {
        // The action, MIME type, extra key and value, and the chooser title are all produced by
        // StringDecoder at run time.
        Intent shareIntent = new Intent();
        shareIntent.setAction(StringDecoder.decode(""));
        shareIntent.setType(StringDecoder.decode(""));
        shareIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(Intent.createChooser(shareIntent, StringDecoder.decode("")));
    }

    @Override
    public void initData() {
        initToolbarWithIcon(R.drawable.ic_close);
        setTitleText("");
        // SpUtils.get with a 0L default is cast to Long, so with nothing stored the formatter
        // receives 0. The decoded separator in the result is then replaced by a space.
        String size = SizeFormatter.format((Long) SpUtils.get(this, StringDecoder.decode(""), 0L)).replace(StringDecoder.decode(""), " ");
        bigTitle.setText(size);
        smallTitle.setText(getString(R.string.tiktok_finish_tip));
        // Scales between full size and 80% around the view's centre; REVERSE with INFINITE repeats
        // makes it shrink and grow back, 500 ms each way, until the view is gone.
        ScaleAnimation zoom = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoom.setDuration(500);
        zoom.setRepeatCount(Animation.INFINITE);
        zoom.setRepeatMode(Animation.REVERSE);
        zoom.setInterpolator(new LinearInterpolator());
        // This only attaches the animation to the view; it begins on the view's first drawn frame.
        shareButton.setAnimation(zoom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tik_tok_finish;
    }
}
