/*
 * Binds the scan screen's list, file label, total-size text, unit text and clean button into
 * KSActivity's fields, and routes debounced clicks on the button to clearClick(). Each lookup
 * throws through ButterKnife Utils if the id is absent or the view has another type, so the layout
 * must contain all five ids.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import lib.clean.core.StringDecoder;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

public class KSActivity_ViewBinding implements Unbinder {
  @UiThread
  public KSActivity_ViewBinding(KSActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, StringDecoder.decode(""), LRecyclerView.class);
    target.mUIFile = Utils.findRequiredViewAsType(source, R.id.txt_ui_file, StringDecoder.decode(""), TextView.class);
    target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.txt_total_size, StringDecoder.decode(""), TextView.class);
    target.mTotalUnit = Utils.findRequiredViewAsType(source, R.id.txt_total_unit, StringDecoder.decode(""), TextView.class);
    View view;
    // The button is looked up as a plain View so that one reference gets both the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_one_key_clean, StringDecoder.decode(""));
    target.mClearButton = Utils.castView(view, R.id.btn_one_key_clean, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
