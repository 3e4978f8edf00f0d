/*
 * Binds the game-booster screen's views onto the public fields of a GameBoosterActivity and wires
 * three click handlers, all inside the constructor. Each lookup goes through ButterKnife's Utils,
 * which finds a view by resource id under source and casts it to the expected widget class; a
 * required lookup that finds nothing or the wrong type throws at bind time. The booster button
 * routes to gameBooster(), and both game-selection views route to selectGame(). Binding therefore
 * only works once source holds a layout with every id used here.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import lib.clean.core.StringDecoder;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;

public class GameBoosterActivity_ViewBinding implements Unbinder {
  @UiThread
  public GameBoosterActivity_ViewBinding(GameBoosterActivity target, View source) {
    // Reused for each view that needs both a field and a click listener; the plain field lookups
    // skip it.
    View view;
    // Fetched as a plain View first, so the same reference can be cast into btnBooster and then
    // given the listener below.
    view = Utils.findRequiredView(source, R.id.btn_booster, StringDecoder.decode(""));
    target.btnBooster = Utils.castView(view, R.id.btn_booster, StringDecoder.decode(""), LinearLayout.class);
    // DebouncingOnClickListener ignores repeat clicks until the main thread has run the reset
    // posted by the first one, so rapid taps call gameBooster() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gameBooster();
      }
    });
    target.tvGameCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_card_title, StringDecoder.decode(""), TextView.class);
    target.btnSelectGameApp = Utils.findRequiredViewAsType(source, R.id.btn_select_game_app, StringDecoder.decode(""), ImageView.class);
    target.txtAddGame = Utils.findRequiredViewAsType(source, R.id.txt_add_game, StringDecoder.decode(""), TextView.class);
    target.rvSelectedGameList = Utils.findRequiredViewAsType(source, R.id.rv_selected_game_list, StringDecoder.decode(""), RecyclerView.class);
    target.llAddGameContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_game_container, StringDecoder.decode(""), LinearLayout.class);
    // The selected-games container is both stored and clickable, and tapping it opens game
    // selection, the same action as ll_select_game_list at the end.
    view = Utils.findRequiredView(source, R.id.ll_selected_game_container, StringDecoder.decode(""));
    target.llSelectedGameContainer = Utils.castView(view, R.id.ll_selected_game_container, StringDecoder.decode(""), LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGame();
      }
    });
    target.tvAddGameTips = Utils.findRequiredViewAsType(source, R.id.tv_add_game_tips, StringDecoder.decode(""), TextView.class);
    target.tvSelectedGameTips = Utils.findRequiredViewAsType(source, R.id.tv_selected_game_tips, StringDecoder.decode(""), TextView.class);
    target.rlGameSpeedAds = Utils.findRequiredViewAsType(source, R.id.rl_game_speed_ads, StringDecoder.decode(""), RelativeLayout.class);
    target.tvDoubleSpeedUp = Utils.findRequiredViewAsType(source, R.id.tv_double_speed_up, StringDecoder.decode(""), TextView.class);
    target.tvFreeUse = Utils.findRequiredViewAsType(source, R.id.tv_free_use, StringDecoder.decode(""), TextView.class);
    // ll_select_game_list only gets a listener and no field, so the activity keeps no reference to
    // it.
    view = Utils.findRequiredView(source, R.id.ll_select_game_list, StringDecoder.decode(""));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGame();
      }
    });
  }

  /**
   * Nothing is released here, and the fields bound above stay set on the target after unbind().
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
