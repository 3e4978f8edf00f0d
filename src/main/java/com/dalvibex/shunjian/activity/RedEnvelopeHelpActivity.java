/*
 * Shows a web page in a WebView under a title chosen by the caller. start stores the title in a
 * static field and the URL in an intent extra, and initView reads both when the screen is built.
 * The title shown is therefore the one from the latest start call. Leaving by back or by the home
 * arrow plays a slide-in-left, slide-out-right transition.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;

public class RedEnvelopeHelpActivity extends BaseActivity {
    public static final String URL_KEY = StringDecoder.decode("");
    /**
     * Static, so it is shared by every instance and holds only the last title passed to start.
     */
    public static String pageTitle = "";

    public static void start(Context context, String url, String title) {
        RedEnvelopeHelpActivity.pageTitle = title;
        Intent intent = new Intent(context, RedEnvelopeHelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        initTitleBar();
        // set title
        setTitleText(pageTitle);
        WebView webView = findViewById(R.id.webview_list_page);
        // The URL comes from the extra that start put under URL_KEY.
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope_help;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls the superclass back handling directly and repeats the transition here;
            // returning true marks the item as handled.
            super.onBackPressed();
            this.overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
