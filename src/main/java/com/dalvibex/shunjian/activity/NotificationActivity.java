/*
 * Shows the notifications recorded in NotificationStore and leads into cleaning them. refreshState
 * chooses between a no-permission panel and loading. loadNotifications queries the store on a
 * background thread and hands the list to loadHandler, which on the main thread fills the adapter
 * and count header or shows the empty panel. Granting the permission through the builder re-runs
 * refreshState and updates the settings menu, and a CleanEvent of type 1013 received while the
 * activity is started reloads the list. Tapping clear saves the count text and moves to
 * NotificationAnimationActivity.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.function.FunctionEventModel;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.NotificationUIModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;
import core.clean.app.adapter.NotificationAdapter;
import core.clean.app.db.NotificationStore;
import core.clean.app.util.AppStateUtils;
import core.clean.app.util.PermissionUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import core.clean.app.view.recycler.decoration.DividerDecoration;
import lib.ads.sdk.PermissionFlags;
import core.permission.request.Permissions;
import core.permission.request.builder.PermissionBuilder;
import lib.kit.permission.callback.PermissionCallback;
import lib.permission.core.style.PermissionStyle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationActivity extends BaseActivity {
    /**
     * Static wrapper that lets the handler's anonymous class call the inherited hideLoading.
     */
    public static void hideLoading(NotificationActivity notificationActivity) {
        notificationActivity.hideLoading();
    }

    @BindView(R.id.ll_layout_no_permission)
    public LinearLayout mNoPermissionLayout;

    @BindView(R.id.ll_layout_no_data)
    public LinearLayout mNoDataLayout;

    @BindView(R.id.ll_layout_permission)
    public LinearLayout mPermissionLayout;

    @BindView(R.id.lr_recyclerview)
    public LRecyclerView lRecyclerView;

    /**
     * The adapter and store are created in initView before refreshState, so they exist when a load
     * result arrives.
     */
    public NotificationAdapter adapter;
    public NotificationStore notificationStore;
    public MenuItem settingsMenuItem;

    /**
     * The header is inflated once; countText points into it and receives the item count on each
     * successful load.
     */
    public View headerView;
    public TextView countText;

    /**
     * When AppStateUtils says notification cleaning should be skipped, this opens the completion
     * screen directly; otherwise it starts this activity in a new task.
     */
    public static void launch(Context context) {
        if (AppStateUtils.shouldSkipNotificationClean(context)) {
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decode(""), false);
        } else {
            Intent intent = new Intent(context, NotificationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.notification_cleaner));
        notificationStore = new NotificationStore(NotificationActivity.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        lRecyclerView.setLayoutManager(layoutManager);
        lRecyclerView.addItemDecoration(new DividerDecoration(this,
                LinearLayoutManager.VERTICAL, new int[]{1, 1}));

        adapter = new NotificationAdapter(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_notification_header, null);
        countText = headerView.findViewById(R.id.notification_count_text);

        // Called last, so the store, adapter and header that loading relies on are already set up.
        refreshState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);

        // The menu may be created after refreshState runs, so visibility is set here;
        // updateMenuVisibility returns early while settingsMenuItem is still null.
        settingsMenuItem = menu.findItem(R.id.action_setting_notification);

        updateMenuVisibility();

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so events posted while the activity is stopped
        // are not delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Reloads the notifications when a matching event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        // Only events of type 1013 trigger a reload; all other types are ignored.
        if (event.getType() == 1013) {
            loadNotifications();
        }
    }

    /**
     * Handle the actions when menu item is selected
     *
     * @param item One specific menu item
     * @return the result of the superclass handling
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_setting_notification) {
            // The click is tracked before the settings screen opens, and the superclass still
            // handles the item afterwards and supplies the return value.
            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),
                    StringDecoder.decode(""));

            Intent intent = new Intent(this, NotificationSettingActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_go_setting)
    public void requestPermission() {
        FunctionEventModel.track(this, StringDecoder.decode(""));

        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),
                StringDecoder.decode(""));

        // The flag stays true until one of the two callbacks below resets it.
        PermissionFlags.requesting = true;

        PermissionBuilder builder = Permissions.with(this);
        // The request uses a dialog, shows a rationale and cannot be cancelled, and it runs
        // through StormPermissionActivity.
        builder.setRequestMode(PermissionStyle.DIALOG);
        builder.setPermissionActivity(StormPermissionActivity.class);
        builder.addPermission(StringDecoder.decode(""));
        builder.setShowRationale(true);
        builder.setCancelable(false);
        builder.onGranted(new PermissionCallback() {
            @Override
            public void onResult(List<String> data) {
                FunctionEventModel.track(NotificationActivity.this,
                        StringDecoder.decode(""));

                PermissionFlags.requesting = false;

                // On grant, the menu is updated first, and refreshState then hides the
                // no-permission panel and starts loading.
                NotificationActivity.refreshMenu(NotificationActivity.this);
                NotificationActivity.onPermissionGranted(NotificationActivity.this);
            }
        });
        builder.onDenied(new PermissionCallback() {
            @Override
            public void onResult(List<String> data) {
                FunctionEventModel.track(NotificationActivity.this,
                        StringDecoder.decode(""));

                PermissionFlags.requesting = false;
            }
        });
        builder.request();
    }

    @OnClick(R.id.clear_notification_battery_layout)
    public void clearNotification() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),
                StringDecoder.decode(""));

        // The stored text is whatever the last load wrote into countText, or the layout's initial
        // text if no load has filled it.
        String body = countText.getText().toString();

        SpUtils.put(this, StringDecoder.decode(""), body);

        Intent intent = new Intent(this, NotificationAnimationActivity.class);
        startActivity(intent);
        // Finishing here means back from the animation screen does not return to this list.
        finish();
    }

    public final void loadNotifications() {
        showLoading();

        // The store is queried off the main thread; the result reaches the UI only through
        // loadHandler as a what == 1 message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NotificationUIModel> notificationUIModels = notificationStore.query();

                Message message = new Message();
                message.what = 1;
                message.obj = notificationUIModels;

                loadHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The handler is created with the activity and bound to the looper of the thread that creates
     * it, so handleMessage touches views on the main thread.
     */
    public Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                hideLoading(NotificationActivity.this);

                List<NotificationUIModel> notificationUIModels = (List<NotificationUIModel>) msg.obj;

                // A null list is treated the same as an empty one and shows the no-data panel.
                if (notificationUIModels != null && notificationUIModels.size() > 0) {
                    // Track that notifications were found
                    FunctionEventModel.track(NotificationActivity.this, 1);

                    mNoDataLayout.setVisibility(View.GONE);
                    mPermissionLayout.setVisibility(View.VISIBLE);

                    adapter.setData(notificationUIModels);
                    lRecyclerView.setAdapter(adapter);

                    // Concatenating with an empty string turns the item count into text for the
                    // header.
                    countText.setText("" + notificationUIModels.size());
                    lRecyclerView.addHeaderView(headerView);
                } else {
                    // Track that no notification was found
                    FunctionEventModel.track(NotificationActivity.this, 0);

                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mPermissionLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The settings item is visible exactly when PermissionUtils reports the permission as held.
     */
    public final void updateMenuVisibility() {
        if (settingsMenuItem == null) {
            return;
        }

        if (PermissionUtils.hasPermission(this)) {
            settingsMenuItem.setVisible(true);
        } else {
            settingsMenuItem.setVisible(false);
        }
    }

    /**
     * Static helpers let the permission callbacks reach these instance methods.
     */
    public static void refreshMenu(NotificationActivity activity) {
        activity.updateMenuVisibility();
    }

    public static void onPermissionGranted(NotificationActivity activity) {
        activity.refreshState();
    }

    /**
     * In the granted branch only the no-permission panel is hidden here; loadHandler later decides
     * between the list and the no-data panel.
     */
    public final void refreshState() {
        if (PermissionUtils.hasPermission(this)) {
            mNoPermissionLayout.setVisibility(View.GONE);

            loadNotifications();

            FunctionEventModel.track(this, StringDecoder.decode(""));
        } else {
            mNoPermissionLayout.setVisibility(View.VISIBLE);
            mPermissionLayout.setVisibility(View.GONE);

            FunctionEventModel.track(this, StringDecoder.decode(""));
        }
    }
}
