/*
 * Opens a page in a WebView under a title the caller chooses. start stores the title in a static
 * field and the URL as an intent extra, and initView reads both, so start must run before the
 * activity is created for the right title to appear.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;

public class WebViewActivity extends BaseActivity {

  /**
   * Because this field is static, it holds the title from the most recent start call and every
   * instance shares it.
   */
  public static String title = "";

  public static final String EXTRA_URL = StringDecoder.decode("");

  @Override
  public int getLayoutId() {
    return R.layout.activity_web_view;
  }

  @Override
  public void initView() {
    initTitleBar();
    setTitleText(title);
    WebView webView = findViewById(R.id.web_view);
    String url = getIntent().getStringExtra(EXTRA_URL);
    webView.loadUrl(url);
  }

  public static void start(Context context, String url , String title) {
    WebViewActivity.title = title;
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(EXTRA_URL, url);
    context.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
  }

  /**
   * The toolbar home item takes the same path as back, slide transition included.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
      overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
