/*
 * Lists installed apps so the user can mark games, and persists the marked package names in shared
 * preferences. initView first restores the saved names into selectedPackages. It then loads the
 * app list on a background thread and posts it to a main-thread Handler, which marks the saved
 * apps, builds the adapter and attaches a click listener. Each click flips one app's selection,
 * updates selectedPackages and writes the whole list back as its toString() text, which initView
 * splits again on the next visit. selectedPackages is filled synchronously before the thread
 * starts, so restoreSelection always sees the saved names.
 */
package com.dalvibex.shunjian.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import lib.clean.core.StringDecoder;
import common.clean.core.adapter.AppListAdapter;
import common.clean.core.util.AppUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import butterknife.BindView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.model.AppFileModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameBoosterDetailActivity extends BaseActivity {

    public final static String TAG = GameBoosterDetailActivity.class.getCanonicalName();

    @BindView(R.id.rv_game_list)
    public LRecyclerView rvGameList;

    /**
     * Package names of chosen apps, in the order they were chosen, and mirrored to preferences
     * after every toggle.
     */
    public List<String> selectedPackages;
    /**
     * Stays null until the load message arrives; the click listener is attached only after it is
     * set, so the click path never sees null.
     */
    public AppListAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_game_booster_detail;
    }

    @Override
    public void initView() {
        initStatusBar();

        setTitleText(getString(R.string.st_page_title_game_booster));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvGameList.setLayoutManager(linearLayoutManager);
        rvGameList.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, new int[]{1, 1}));

        // 显示Loading ----
        showLoading();

        selectedPackages = new ArrayList<>();
        // The stored text is cleaned and split below into package names. With nothing stored,
        // selectedPackages stays empty and restoreSelection returns at once.
        String packageStr = (String) SpUtils.get(this, StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(packageStr)) {
            packageStr = packageStr.replace(StringDecoder.decode(""), "");
            packageStr = packageStr.replace(StringDecoder.decode(""), "");
            // Removing spaces keeps names from carrying a leading blank, which would make the
            // equals checks in restoreSelection and setItemSelected miss.
            packageStr = packageStr.replace(" ", "");
            String[] split = packageStr.split(StringDecoder.decode(""));
            List<String> list = Arrays.asList(split);
            selectedPackages.addAll(list);
        }

        // Created on the UI thread in initView, so handleMessage runs on the main thread, where
        // views may be changed.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // What value 1 is the only message sent, and it comes from loadInstalledApps.
                if (msg.what == 1) {
                    // 关闭Loading ----
                    hideLoading(GameBoosterDetailActivity.this);
                    List<AppFileModel> list = (List<AppFileModel>) msg.obj;
                    // A null or empty list still hides the loading view but sets no adapter, so
                    // the screen stays blank and no click listener is attached.
                    if (list != null && list.size() > 0) {
                        // Saved apps are marked before the adapter gets the list, so the first
                        // render already shows them as selected.
                        applySavedSelection(GameBoosterDetailActivity.this, list);
                        setAdapter(GameBoosterDetailActivity.this, new AppListAdapter());
                        getAdapter(GameBoosterDetailActivity.this).setData(list);
                        rvGameList.setAdapter(getAdapter(GameBoosterDetailActivity.this));
                        rvGameList.setOnItemClickListener((view, position) -> onItemClick(view, position));
                    }
                }
            }

            private void onItemClick(View view, int position) {
                List<AppFileModel> list = getAdapter(GameBoosterDetailActivity.this).getData();
                toggleItemSelection(GameBoosterDetailActivity.this, list, position);
            }
        };

        // AppUtils.getAppList runs off the main thread, and its result reaches the UI only through
        // the handler message.
        new Thread(() -> loadInstalledApps(handler)).start();
    }

    private void loadInstalledApps(Handler handler) {
        ArrayList<AppFileModel> list = AppUtils.getAppList(GameBoosterDetailActivity.this);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = list;
        handler.sendMessage(msg);
    }

    /**
     * The static forwarders below let the anonymous Handler reach instance members through an
     * explicit activity reference.
     */
    public static void hideLoading(GameBoosterDetailActivity activity) {
        activity.hideLoading();
    }

    public static AppListAdapter getAdapter(GameBoosterDetailActivity activity) {
        return activity.adapter;
    }

    public static AppListAdapter setAdapter(GameBoosterDetailActivity activity, AppListAdapter adapter) {
        activity.adapter = adapter;
        return activity.adapter;
    }

    public static void applySavedSelection(GameBoosterDetailActivity activity, List<AppFileModel> list) {
        activity.restoreSelection(list);
    }

    public static void toggleItemSelection(GameBoosterDetailActivity activity, List<AppFileModel> list, int position) {
        activity.setItemSelected(list, position);
    }

    /**
     * Flips the selection at position, which must be a valid index into list, and keeps
     * selectedPackages in step. Deselecting removes every matching entry, looping backwards so
     * remove(i) does not shift indices not yet visited. For example, with [a, b, a] and a
     * deselected, i=2 and then i=0 are removed, leaving [b]. Selecting appends the package. In
     * both cases the full list is saved and the view is redrawn.
     */
    public final void setItemSelected(List<AppFileModel> list, int position) {
        if (list == null || list.size() <= 0) {
            return;
        }
        AppFileModel appFileModel = list.get(position);
        if (appFileModel.isSelect()) {
            list.get(position).setSelect(false);
            if (selectedPackages.size() == 0) {
                // 无事发生
            } else {
                for (int i = selectedPackages.size() - 1; i >= 0; i--) {
                    String pkg = list.get(position).getPkg();
                    if (selectedPackages.get(i).equals(pkg)) {
                        Log.i(TAG, StringDecoder.decode("") + selectedPackages.get(i));
                        selectedPackages.remove(i);
                    }
                }
            }
        } else {
            list.get(position).setSelect(true);
            String pkg = list.get(position).getPkg();
            Log.i(TAG, StringDecoder.decode("") + list.get(position).getName());
            selectedPackages.add(pkg);
        }
        // Saved as toString() text, the form that initView parses on the next launch.
        SpUtils.put(this, StringDecoder.decode(""), selectedPackages.toString());
        rvGameList.notifyDataSetChanged();
    }

    /**
     * Compares each app with every saved name. Names with no matching installed app are left in
     * selectedPackages, and so they stay in storage on the next save.
     */
    public final void restoreSelection(List<AppFileModel> list) {
        if (selectedPackages.size() == 0) {
            return;
        }
        Log.i(TAG, StringDecoder.decode("") + selectedPackages.toString());
        for (int i = 0; i < list.size(); i++) {
            for (String packageName : selectedPackages) {
                if (packageName.equals(list.get(i).getPkg())) {
                    list.get(i).setSelect(true);
                }
            }
        }
    }


}
