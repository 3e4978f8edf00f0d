/*
 * Lists installed apps, lets the user tick them, and starts one activity for each ticked app, then
 * drops apps that are no longer installed. initData sets up the list, shows loading and loads the
 * app list on a background thread. The result comes back through the handler as message 1, which
 * installs the adapter, the item click listener and the count. EventBus events, received only
 * between onStart and onStop, filter the list by name prefix (type 1009, sub-id 0) or remove
 * uninstalled entries (type 1012). allApps holds the loaded list, filteredApps the prefix matches,
 * and selectedApps the list last captured by uninstall.
 */
package com.dalvibex.shunjian.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseFragment;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.AppFileModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;
import common.clean.core.adapter.AppListAdapter;
import common.clean.core.util.AppUtils;
import core.clean.app.util.event.CleanEvent;
import common.clean.core.widget.recycler.OnItemClickListener;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class More4weekFragment extends BaseFragment {
    @BindView(R.id.more_layout)
    public LinearLayout mLayout;
    @BindView(R.id.more_noapp)
    public TextView mNoApp;
    @BindView(R.id.more_totalApp)
    public TextView mTotalApp;
    @BindView(R.id.more_recyclerView)
    public LRecyclerView mRecyclerView;
    @BindView(R.id.select)
    public ImageView mICheckBox;
    public AppListAdapter adapter;
    /**
     * Full list from the loader. The handler replaces this reference only when the loaded list is
     * non-empty, and event 1012 removes entries whose package is gone.
     */
    public List<AppFileModel> allApps = new ArrayList<>();
    /**
     * Reused buffer of apps whose name starts with the query. It is cleared on each filter event
     * and handed to the adapter as its data.
     */
    public List<AppFileModel> filteredApps = new ArrayList<>();
    /**
     * Empty until uninstall assigns it the adapter's current data list, and event 1012 does
     * nothing while it is empty.
     */
    public List<AppFileModel> selectedApps = new ArrayList<>();
    /**
     * Last state applied by select-all. It is recomputed from areAllSelected on each click rather
     * than flipped from its own value.
     */
    public boolean allSelected = false;

    /**
     * Brings the loaded list from the loader thread to the thread this handler was created on.
     * Message 1 carries the list in obj.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // The loader can finish after the fragment is detached. The result is then dropped
                // before hideLoading and any view update.
                if (getActivity() == null) {
                    return;
                }
                hideLoading();
                final List<AppFileModel> lists = (List<AppFileModel>) msg.obj;
                // A null or empty list shows the no-apps text instead of the list layout. No
                // adapter is created in that case.
                if (lists != null && lists.size() > 0) {
                    More4weekFragment.this.allApps = lists;
                    adapter = new AppListAdapter();
                    adapter.setData(lists);
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            List<AppFileModel> appFileModelList = adapter.getData();
                            if (appFileModelList != null && appFileModelList.size() > 0) {
                                // 切换当前项的选中状态
                                appFileModelList.get(position).setSelect(!appFileModelList.get(position).isSelect());
                                mRecyclerView.refresh();
                                // The header checkbox is recomputed after each toggle, so it shows
                                // on only while every item in the adapter's data is ticked.
                                mICheckBox.setImageResource(areAllSelected() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                            }
                        }
                    });

                    // The count text is the number followed by a localized suffix, e.g. 12 apps
                    // gives "12" plus the suffix string.
                    mTotalApp.setText(lists.size() + getString(R.string.apps_suffix));
                    mLayout.setVisibility(View.VISIBLE);
                    mNoApp.setVisibility(View.GONE);
                }else {
                    mLayout.setVisibility(View.GONE);
                    mNoApp.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Returns true only when the adapter's data is non-empty and every item is ticked, e.g. 3
     * items with 2 ticked gives false. A null or empty list gives false.
     */
    public final boolean areAllSelected() {
        List<AppFileModel> appFileModelList = adapter.getData();
        if (appFileModelList != null && appFileModelList.size() > 0) {
            for (AppFileModel appFileModel : appFileModelList) {
                if (!appFileModel.isSelect()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Looks up the package's application info with no flags. A NameNotFoundException, or a null
     * result, counts as not installed and returns true.
     */
    public final boolean isNotInstalled(Context context, String targetPackage) {
        try {
            if (context.getPackageManager().getApplicationInfo(targetPackage, 0) != null) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_4week;
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, new int[]{1, 1}));
        showLoading();
        // App enumeration runs off the main thread. Its result is posted to handler as message 1,
        // where the list is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppFileModel> lists = AppUtils.getAppList(getActivity());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = lists;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        // Type 1009 carries a Pair of a sub-id and a query string. Only sub-id 0, the prefix
        // filter, is handled.
        if (event.getType() == 1009) {
            Pair<Integer, String> pair = event.getData();
            int id = pair.first;
            String q = pair.second;

            switch (id) {
                case 0:
                    // 过滤队列数据列表
                    filteredApps.clear();
                    // With no apps loaded nothing changes. The handler creates the adapter only
                    // when it also fills allApps, so this guard keeps the adapter calls below from
                    // running without one.
                    if (allApps != null && allApps.size() > 0) {
                        for (int i = 0; i < allApps.size(); i++) {
                            AppFileModel appFileModel = allApps.get(i);
                            // Case-sensitive prefix test, e.g. query "Ca" keeps "Camera" but not
                            // "camera".
                            if (appFileModel.getName().startsWith(q)) {
                                filteredApps.add(appFileModel);
                            }
                        }
                        adapter.setData(filteredApps);
                        adapter.notifyDataSetChanged();
                        mRecyclerView.refresh();
                        mTotalApp.setText(filteredApps.size() + getString(R.string.apps_suffix));
                    }
                    break;
            }
        }

        // Type 1012 rechecks each ticked entry in selectedApps. Entries whose package is gone are
        // removed from selectedApps and allApps, and the adapter then shows what remains of
        // selectedApps.
        if (event.getType() == 1012) {
            if (selectedApps.size() != 0){
                for (int i = 0; i < selectedApps.size(); i++) {
                    final AppFileModel app = selectedApps.get(i);
                    if (app.isSelect()) {
                        if (isNotInstalled(getActivity(), app.getPkg())) {
                            selectedApps.remove(app);
                            allApps.remove(app);
                            // Removing at i shifts the next element into slot i, so i steps back
                            // to check it. E.g. removing index 1 of [a, b, c] moves c to index 1,
                            // which is checked next.
                            i--;
                        }
                    }
                }
            }else {
                // Uninstall has not captured a list yet, so the view is left unchanged.
                return;
            }

            adapter.setData(selectedApps);
            adapter.notifyDataSetChanged();
            mRecyclerView.refresh();
            mTotalApp.setText(selectedApps.size() + getString(R.string.apps_suffix));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscription lasts only while started, so a 1009 or 1012 event posted while stopped is
        // not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_select)
    public void selectClick() {
        List<AppFileModel> appFileModels = adapter.getData();
        if (appFileModels != null && appFileModels.size() > 0) {
            // The new state comes from the current data: if every item is ticked, all are cleared,
            // otherwise all are ticked. E.g. 2 of 3 ticked leads to all 3 ticked.
            allSelected = !areAllSelected();
            mICheckBox.setImageResource(allSelected ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            for (AppFileModel appFileModel : appFileModels) {
                appFileModel.setSelect(allSelected);
                mRecyclerView.refresh();
            }
        }
    }

    @OnClick(R.id.more_uninstall)
    public void uninstall() {
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        // Captures the adapter's current list, full or filtered, so event 1012 can later remove
        // entries whose packages were uninstalled.
        selectedApps = adapter.getData();
        if (selectedApps != null && selectedApps.size() > 0) {
            for (AppFileModel appFileModel : selectedApps) {
                // One activity is started per ticked app, from an Intent built with a decoded
                // action and a Uri of a decoded scheme and the package name. A failure for one app
                // is swallowed so the remaining apps still launch.
                if (appFileModel.isSelect()) {
                    Uri uri;
                    try {
                        uri = Uri.fromParts(StringDecoder.decode(""), appFileModel.getPkg(), null);
                        Intent intent = new Intent(StringDecoder.decode(""), uri);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
