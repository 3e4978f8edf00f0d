/*
 * Game boost screen that shows the saved games in a six-column grid or an add-game prompt, loads a
 * native ad, and pulses the boost button while it is enabled. start skips straight to
 * CompleteActivity when BoostStateUtils reports an existing boost. Choosing games first requests a
 * decoded permission, then opens GameBoosterDetailActivity for a result. On return the saved list
 * is reread and the views are rebuilt. Tapping boost logs a click and shows an ad; on completion
 * or error, SpeedUpActivity opens and this screen finishes.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import lib.clean.core.StringDecoder;
import common.app.base.adapter.SelectedGameAdapter;
import core.clean.app.view.recycler.decoration.DividerDecoration;
import common.app.base.utils.BoostStateUtils;
import app.clean.core.util.SpUtils;
import common.permission.request.Permissions;
import common.permission.request.builder.PermissionBuilder;
import lib.permission.core.style.PermissionStyle;
import common.sdk.ads.AdDisplayCallback;
import common.sdk.ads.AdDisplayHelper;
import lib.ads.core.AdSize;
import lib.ads.core.NativeAdLoader;
import lib.ads.sdk.PermissionFlags;

import java.util.Arrays;
import java.util.List;

public class GameBoosterActivity extends BaseActivity {

    /**
     * Preference key whose string value loadSavedGames reads and cleans; the value is later split
     * on a decoded separator.
     */
    public static final String selectedGamesKey = StringDecoder.decode( "");
    /**
     * Cleaned copy of the stored selection; empty when nothing is saved.
     */
    public String selectedGames;
    /**
     * onActivityResult compares against this field, not its own parameter of the same name, so a
     * changed value here must also be the one passed to startActivityForResult.
     */
    public int requestCode = 1024;

    @BindView(R.id.btn_select_game_app)
    public ImageView btnSelectGameApp;
    @BindView(R.id.rv_selected_game_list)
    public RecyclerView rvSelectedGameList;
    @BindView(R.id.btn_booster)
    public LinearLayout btnBooster;
    @BindView(R.id.tv_double_speed_up)
    public TextView tvDoubleSpeedUp;
    @BindView(R.id.txt_add_game)
    public TextView txtAddGame;
    @BindView(R.id.tv_add_game_tips)
    public TextView tvAddGameTips;
    @BindView(R.id.ll_add_game_container)
    public LinearLayout llAddGameContainer;
    @BindView(R.id.ll_selected_game_container)
    public LinearLayout llSelectedGameContainer;
    @BindView(R.id.tv_game_card_title)
    public TextView tvGameCardTitle;
    @BindView(R.id.tv_selected_game_tips)
    public TextView tvSelectedGameTips;
    @BindView(R.id.rl_game_speed_ads)
    public RelativeLayout rlGameSpeedAds;
    @BindView(R.id.tv_free_use)
    public TextView tvFreeUse;

    /**
     * When a boost is already recorded, this screen is never shown: CompleteActivity opens with a
     * decoded target and the tip argument false.
     */
    public static void start(Context context) {
        if (BoostStateUtils.isGameBoosted(context)) {
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decode( ""), false);
        } else {
            Intent intent = new Intent(context, GameBoosterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.main_speedup_games));
        // The ad loads into rlGameSpeedAds at the 375x126 native size. refreshSelectedGameViews
        // then builds the game section and starts or clears the button animation.
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.loadNativeAd(this, StringDecoder.decode( ""), AdSize.NATIVE_375x126, rlGameSpeedAds);
        refreshSelectedGameViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_booster;
    }

    /**
     * Static bridge used by both ad callbacks, so the boost proceeds whether the ad completes or
     * fails.
     */
    public static void proceedToSpeedUp(GameBoosterActivity activity) {
        activity.openSpeedUpActivity();
    }

    @OnClick({R.id.btn_booster})
    public void gameBooster(){
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode( ""));
        AdDisplayHelper.showAd(this, StringDecoder.decode( ""), new AdDisplayCallback() {
            @Override
            public void onComplete() {
                proceedToSpeedUp(GameBoosterActivity.this);
            }

            @Override
            public void onError(String id) {
                proceedToSpeedUp(GameBoosterActivity.this);
            }
        },StringDecoder.decode( ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新数据
        if (requestCode == this.requestCode){
            selectedGames = loadSavedGames();
            refreshSelectedGameViews();
        }
    }

    @OnClick(R.id.btn_select_game_app)
    public void selectGame(){
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode( ""));
        openGameSelector();
    }

    /**
     * Sets the shared PermissionFlags.requesting before the request, and each outcome callback
     * clears it. The dialog cannot be cancelled and shows a rationale.
     */
    public final void openGameSelector() {
        PermissionFlags.requesting = true;
        PermissionBuilder permissionBuilder = Permissions.with(this);
        permissionBuilder.setStyle(PermissionStyle.DIALOG);
        permissionBuilder.setActivityClass(StormPermissionActivity.class);
        permissionBuilder.setPermission(StringDecoder.decode( ""));
        permissionBuilder.setCancelable(false);
        permissionBuilder.setShowRationale(true);
        permissionBuilder.onGranted(this::onPermissionGranted);
        permissionBuilder.onDenied(this::onPermissionDenied);
        permissionBuilder.request();
    }

    private void onPermissionGranted(List<String> list) {
        PermissionFlags.requesting = false;
        openGameDetail();
    }

    /**
     * Denial closes this screen instead of leaving the user on an empty list.
     */
    private void onPermissionDenied(List<String> list) {
        PermissionFlags.requesting = false;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs AdDisplayHelper.release with the showAd call made from gameBooster.
        AdDisplayHelper.release();
    }

    public final void openGameDetail() {
        Intent intent = new Intent(this, GameBoosterDetailActivity.class);
        startActivityForResult(intent,requestCode);
    }

    /**
     * 启动加速按钮动画
     */
    public final void startBoosterAnimation(LinearLayout layout){
        // Scales btnBooster between 100% and 80% around its centre, 500 ms each way, reversing
        // forever, so one shrink-and-grow cycle takes 1000 ms. Only the passed layout's enabled
        // state is read; the animation itself always goes on btnBooster.
        if (layout.isEnabled()){
            ScaleAnimation animation = new ScaleAnimation(
                    1, (float) 0.8,
                    1, (float) 0.8,
                    Animation.RELATIVE_TO_SELF, (float) 0.5,
                    Animation.RELATIVE_TO_SELF, (float) 0.5);
            animation.setDuration(500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new LinearInterpolator());//匀速运行
            btnBooster.setAnimation(animation);
        }else {
            btnBooster.clearAnimation();
        }
    }

    /**
     * 读取已保存的游戏包名
     */
    public final String loadSavedGames() {
        // SpUtils.get returns an Object that is cast to String with an empty default. A non-empty
        // value has two decoded substrings and every space removed before it is split elsewhere.
        String packageName = (String) SpUtils.get(this, selectedGamesKey, "");
        if (!TextUtils.isEmpty(packageName)) {
            packageName = packageName.replace(StringDecoder.decode( ""), "");
            packageName = packageName.replace(StringDecoder.decode( ""), "");
            packageName = packageName.replace(" ", "");
        }

        return packageName;
    }

    public final void refreshSelectedGameViews() {
        //刷新数据
        selectedGames = loadSavedGames();
        // With no saved games, the add prompt shows and the boost button is disabled and restyled
        // in white, so startBoosterAnimation clears the pulse.
        if (TextUtils.isEmpty(selectedGames)) {
            llAddGameContainer.setVisibility(View.VISIBLE);
            llSelectedGameContainer.setVisibility(View.GONE);
            tvAddGameTips.setText(Html.fromHtml(StringDecoder.decode( "")));

            btnBooster.setBackground(getResources().getDrawable(R.drawable.main_booster_btn_bg_white));
            btnBooster.setEnabled(false);

            tvDoubleSpeedUp.setTextColor(getResources().getColor(R.color.white));
            tvFreeUse.setTextColor(getResources().getColor(R.color.white));
        } else {
            llAddGameContainer.setVisibility(View.GONE);
            llSelectedGameContainer.setVisibility(View.VISIBLE);
            tvSelectedGameTips.setText(Html.fromHtml(StringDecoder.decode( "")));
            // The layout manager and adapter are replaced on every refresh, but the divider is
            // added only when none exists, since decorations would otherwise pile up.
            rvSelectedGameList.setLayoutManager(new GridLayoutManager(this, 6));
            if (rvSelectedGameList.getItemDecorationCount() == 0) rvSelectedGameList.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, new int[]{1, 1}));
            // Each entry from the split becomes one grid cell; for example, three entries fill
            // three of the six columns in the first row.
            final List<String> allGamePackages = Arrays.asList(selectedGames.split(StringDecoder.decode( "")));
            final SelectedGameAdapter appItemAdapter = new SelectedGameAdapter(this);
            appItemAdapter.setData(allGamePackages);
            rvSelectedGameList.setAdapter(appItemAdapter);

            btnBooster.setBackground(getResources().getDrawable(R.drawable.main_booster_btn_bg));
            btnBooster.setEnabled(true);
            tvDoubleSpeedUp.setTextColor(getResources().getColor(R.color.divider_continue));
            tvFreeUse.setTextColor(getResources().getColor(R.color.divider_continue));

        }
        // Runs after setEnabled so the pulse matches the state just set in either branch.
        startBoosterAnimation(btnBooster);
    }

    public final void openSpeedUpActivity(){
        Intent intent = new Intent(this, SpeedUpActivity.class);
        // SpeedUpActivity receives a decoded extra, and finishing here means pressing back there
        // does not return to this screen.
        intent.putExtra(StringDecoder.decode( ""), StringDecoder.decode( ""));
        startActivity(intent);
        finish();
    }
}
