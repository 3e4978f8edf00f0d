package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.library.bi.R;

import common.app.base.StringDecoder;

import f.b.b;
import f.b.c_2;

public class FeedbackActivity_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.feedContent = c_2.d(source, R.id.feed_content, StringDecoder.decode(""), EditText.class);
    target.contentCount = c_2.d(source, R.id.content_count, StringDecoder.decode(""), TextView.class);
    target.feedLink = c_2.d(source, R.id.feed_link, StringDecoder.decode(""), EditText.class);
    View view;
    view = c_2.c(source, R.id.sort_suggest, StringDecoder.decode(""));
    target.sortSuggest = c_2.a(view, R.id.sort_suggest, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = c_2.c(source, R.id.sort_stuck, StringDecoder.decode(""));
    target.sortStuck = c_2.a(view, R.id.sort_stuck, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = c_2.c(source, R.id.sort_delete, StringDecoder.decode(""));
    target.sortDelete = c_2.a(view, R.id.sort_delete, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = c_2.c(source, R.id.sort_clean, StringDecoder.decode(""));
    target.sortClean = c_2.a(view, R.id.sort_clean, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    view = c_2.c(source, R.id.sort_other, StringDecoder.decode(""));
    target.sortOther = c_2.a(view, R.id.sort_other, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onSortItemClick(clicked);
      }
    });
    target.subChannel = c_2.d(source, R.id.sub_channel, StringDecoder.decode(""), TextView.class);
    target.androidId = c_2.d(source, R.id.androidId, StringDecoder.decode(""), TextView.class);
    target.button = c_2.d(source, R.id.button, StringDecoder.decode(""), AppCompatButton.class);
  }
}
