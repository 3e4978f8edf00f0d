/*
 * Shows the first full-screen guide image. Leaving it by the back key or the back view records a
 * click, stores true through SpUtils and returns RESULT_OK under request code 3100 to the activity
 * that started it.
 */
package com.dalvibex.shunjian.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import lib.clean.core.StringDecoder;
import app.clean.core.util.SpUtils;

public class GuideFirstActivity extends AppCompatActivity {


    /**
     * Routes the back view to onBackPressed, so both ways out record the click and set the flag.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    public static void start(Activity context) {
        Intent starter = new Intent(context, GuideFirstActivity.class);
        // Code 3100 lets the caller's onActivityResult tell this guide from GuideSecondActivity,
        // which uses 3101.
        context.startActivityForResult(starter, 3100);
    }

    @Override
    public void onBackPressed() {
        PageTrackUtils.trackElement(this,PageClickType.APP_CLICK.getEventName(),StringDecoder.decode(""));
        // The result and the flag are set before super.onBackPressed finishes the activity, so the
        // caller always sees RESULT_OK.
        setResult(RESULT_OK);
        SpUtils.put(this, StringDecoder.decode(""), true);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        AppCompatImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(R.mipmap.guide_1);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
    }
}
