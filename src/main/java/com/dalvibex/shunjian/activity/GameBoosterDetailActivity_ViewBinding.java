/*
 * Binds the single list view of GameBoosterDetailActivity into rvGameList; ButterKnife throws at
 * bind time if the layout lacks rv_game_list or that view is not an LRecyclerView.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import lib.clean.core.StringDecoder;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

public class GameBoosterDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public GameBoosterDetailActivity_ViewBinding(GameBoosterDetailActivity target, View source) {
    target.rvGameList = Utils.findRequiredViewAsType(source, R.id.rv_game_list, StringDecoder.decode(""), LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
