/*
 * Binds FeedbackActivity's views by id into its fields, each lookup failing with a decoded
 * description if the view is missing or has the wrong type. The five category buttons also get
 * debounced click listeners that forward to onSortItemClick. The content, counter, link, channel,
 * ID and submit views are bound without listeners; the submit listener comes from initView.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.library.bi.R;

import lib.clean.core.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread after the layout has been inflated into source, since every required
   * id is searched for in it.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.feedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, StringDecoder.decode(""), EditText.class);
    target.contentCount = Utils.findRequiredViewAsType(source, R.id.content_count, StringDecoder.decode(""), TextView.class);
    target.feedLink = Utils.findRequiredViewAsType(source, R.id.feed_link, StringDecoder.decode(""), EditText.class);
    // One local view is reused: each category button is looked up untyped, cast to Button into the
    // field, and then given its listener on that same object.
    View view;
    view = Utils.findRequiredView(source, R.id.sort_suggest, StringDecoder.decode(""));
    target.sortSuggest = Utils.castView(view, R.id.sort_suggest, StringDecoder.decode(""), Button.class);
    // ButterKnife's DebouncingOnClickListener ignores clicks until a re-enable it posts to the
    // main thread has run, so two taps in that short window reach onSortItemClick once and count
    // once toward the sort_other counter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_stuck, StringDecoder.decode(""));
    target.sortStuck = Utils.castView(view, R.id.sort_stuck, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_delete, StringDecoder.decode(""));
    target.sortDelete = Utils.castView(view, R.id.sort_delete, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_clean, StringDecoder.decode(""));
    target.sortClean = Utils.castView(view, R.id.sort_clean, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_other, StringDecoder.decode(""));
    target.sortOther = Utils.castView(view, R.id.sort_other, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    target.subChannel = Utils.findRequiredViewAsType(source, R.id.sub_channel, StringDecoder.decode(""), TextView.class);
    target.androidId = Utils.findRequiredViewAsType(source, R.id.androidId, StringDecoder.decode(""), TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, StringDecoder.decode(""), AppCompatButton.class);
  }
  /**
   * Clears nothing; bound fields and listeners remain set for the activity's lifetime.
   */
  @Override
  public void unbind() {
  }
}
