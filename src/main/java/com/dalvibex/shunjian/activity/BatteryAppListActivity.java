/*
 * Shows the battery saver list of installed apps, lets the user tick single apps or all of them,
 * and then moves on to the battery animation screen. initView shows a loading state and starts a
 * worker thread that calls AppInfoUtils.getAppList and posts the result as a what=1 message. The
 * handler runs that message on the main thread: it hides the loading state, builds the adapter,
 * wires item clicks, and shows either the list layout or the empty view. selectClick,
 * isAllSelected and uninstall all read the selection flags kept in the adapter's data list, so
 * they depend on that message having been handled.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.AppFileModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;
import common.clean.core.adapter.AppListAdapter;
import lib.clean.common.util.AppInfoUtils;
import app.clean.core.util.SpUtils;
import common.clean.core.widget.recycler.OnItemClickListener;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class BatteryAppListActivity extends BaseActivity {

    @BindView(R.id.more_recyclerView)
    public LRecyclerView mRecyclerView;
    @BindView(R.id.select)
    public ImageView mICheckBox;

    @BindView(R.id.more_layout)
    public LinearLayout mLayout;
    @BindView(R.id.more_noapp)
    public TextView mNoApp;
    @BindView(R.id.more_totalApp)
    public TextView mTotalApp;
    public AppListAdapter adapter;
    public List<AppFileModel> appList;
    /**
     * Refilled by uninstall with the ticked entries; it is cleared first, so a repeated tap does
     * not add duplicates.
     */
    public List<AppFileModel> selectedApps = new ArrayList<>();
    /**
     * Written only by selectClick, which recomputes it from isAllSelected before each use, so its
     * initial true is never read.
     */
    public boolean allSelected = true;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; messages with any what other than 1 are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                hideLoading();
                // The unchecked cast relies on the worker thread putting the getAppList result in
                // obj; that result may be null.
                List<AppFileModel> list = (List<AppFileModel>) msg.obj;
                // A null or empty list goes to the else branch, which hides the list layout and
                // shows the no-app view instead.
                if (list != null && list.size() > 0) {
                    appList = list;
                    adapter = new AppListAdapter();
                    adapter.setDataList(appList);
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // This is the same list object given to setDataList above, so flipping
                            // the flag here changes the entry the adapter draws.
                            List<AppFileModel> data = adapter.getDataList();
                            if (data != null && data.size() > 0) {
                                boolean isCheck = data.get(position).isSelect();
                                data.get(position).setSelect(!isCheck);
                                mRecyclerView.notifyDataSetChanged();
                                // The header icon is re-derived from the whole list after each
                                // toggle; unticking one app turns it off, and ticking the last
                                // unticked app turns it on.
                                mICheckBox.setImageResource(isAllSelected() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                            }
                        }
                    });

                    // The count is the loaded list's size placed between two decoded strings.
                    mTotalApp.setText(StringDecoder.decode("") + list.size() + StringDecoder.decode(""));
                    mLayout.setVisibility(View.VISIBLE);
                    mNoApp.setVisibility(View.GONE);
                } else {
                    mLayout.setVisibility(View.GONE);
                    mNoApp.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, BatteryAppListActivity.class);
        // NEW_TASK lets a non-activity context, such as a service or the application, start this
        // screen.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_app_list;
    }

    @Override
    public void initView() {
        initStatusBar();
        setTitle(getString(R.string.battery_saver));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addDivider(new DividerDecoration(this, LinearLayout.VERTICAL, new int[]{1, 1}));
        // Matched by hideLoading in the handler once the worker thread posts its result.
        showLoading();
        // the app list is loaded off the main thread and handed back through the handler
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the what value must stay 1 because that is the only
                // case the handler acts on.
                List<AppFileModel> list = AppInfoUtils.getAppList(BatteryAppListActivity.this);
                Message message = new Message();
                message.what = 1;
                message.obj = list;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Inverts the all-selected state: with 3 apps and 2 ticked, isAllSelected is false, so all
     * three become ticked; a second tap unticks all three. An empty list does nothing, and adapter
     * must already be set.
     */
    @OnClick(R.id.rl_select)
    public void selectClick() {
        List<AppFileModel> data = adapter.getDataList();
        if (data != null && data.size() > 0) {
            allSelected = !isAllSelected();
            mICheckBox.setImageResource(allSelected ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            for (AppFileModel appInfo : data) {
                appInfo.setSelect(allSelected);
                // The refresh runs once per item inside the loop rather than once after it.
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * True only when the list is non-empty and every entry is ticked; a null or empty list gives
     * false, and the loop stops at the first unticked entry.
     */
    public final boolean isAllSelected() {
        boolean isAllSelected = true;
        List<AppFileModel> data = adapter.getDataList();
        if (data != null && data.size() > 0) {
            for (AppFileModel appInfo : data) {
                if (!appInfo.isSelect()) {
                    isAllSelected = false;
                    break;
                }
            }
        } else {
            isAllSelected = false;
        }
        return isAllSelected;
    }

    /**
     * Does nothing until the list has loaded. Otherwise it tracks the click, collects the ticked
     * apps, stores the current time, opens BatteryAnimationActivity and closes this screen.
     */
    @OnClick(R.id.more_uninstall)
    public void uninstall() {
        if (adapter == null) {
            return;
        }
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        List<AppFileModel> data = adapter.getDataList();
        selectedApps.clear();
        if (data != null && data.size() > 0) {
            for (AppFileModel appInfo : data) {
                if (appInfo.isSelect()) {
                    selectedApps.add(appInfo);
                }
            }
        }
        // The battery save time is stored as epoch milliseconds, whether or not any app was
        // ticked.
        SpUtils.putLong(this, kits.clean.app.util.FeatureState.KEY_BATTERY_SAVE_TIME, System.currentTimeMillis());
        BatteryAnimationActivity.start(this);
        // Finishing here means going back from the animation screen does not return to this list.
        finish();
    }
}
