/*
 * Stores four views from the inflated root on fields of the target activity when the binding is
 * built: the list, the layout around it, a no-permission layout and an ad container.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;

public class RedEnvelopeHistoryActivity_ViewBinding implements Unbinder {

  @UiThread
  public RedEnvelopeHistoryActivity_ViewBinding(RedEnvelopeHistoryActivity target, View source) {
    // Each lookup is required, so a layout that lacks any of these ids fails here, before the
    // activity can use its fields.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, StringDecoder.decode(""), LRecyclerView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.layout_list, StringDecoder.decode(""), LinearLayout.class);
    target.mNoPermissionLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_permission, StringDecoder.decode(""), LinearLayout.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, StringDecoder.decode(""), RelativeLayout.class);
  }

  /**
   * Nothing is released here, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
