/*
 * Wires the list and the clear button of the junk screen to the target's fields, and sends button
 * taps to clearClick.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class RubbishActivity_ViewBinding implements Unbinder {

  @UiThread
  public RubbishActivity_ViewBinding(RubbishActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, StringDecoder.decode(""), LRecyclerView.class);
    View view;
    // The view is found as a plain View and then cast, so the same reference can also take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.button_clear, StringDecoder.decode(""));
    target.mClearButton = Utils.castView(view, R.id.button_clear, StringDecoder.decode(""), Button.class);
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts only one clean
    // and one animation screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
