/*
 * Binds the video cache screen's views by id into the activity's fields and routes debounced
 * clicks on btn_clear to clearClick. The fields must be non-private for these assignments to work,
 * and unbind leaves every field and the listener as bound.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class WaterMelonVideoActivity_ViewBinding implements Unbinder {
  @UiThread
  public WaterMelonVideoActivity_ViewBinding(final WaterMelonVideoActivity t, final View source) {
    t.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.videos_rv, StringDecoder.decode(""), LRecyclerView.class);
    t.mUIFile = Utils.findRequiredViewAsType(source, R.id.app_file_path, StringDecoder.decode(""), TextView.class);
    t.mTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, StringDecoder.decode(""), TextView.class);
    t.mTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, StringDecoder.decode(""), TextView.class);
    View view;
    // The view is first looked up untyped, so the same reference can take the click listener after
    // the cast.
    view = Utils.findRequiredView(source, R.id.btn_clear, StringDecoder.decode(""));
    t.mClearButton = Utils.castView(view, R.id.btn_clear, StringDecoder.decode(""), Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        t.clearClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
