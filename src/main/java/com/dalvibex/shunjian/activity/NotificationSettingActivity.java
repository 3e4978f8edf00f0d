/*
 * Lists apps in the two groups returned by PermissionUtils.loadAppFiles. initView shows the
 * loading indicator and loads the groups on a background thread. The resulting Pair travels in a
 * what == 1 message to loadHandler, which on the main thread hides the indicator and sets up the
 * layout manager, divider and AppFileAdapter. The list has no adapter until that message arrives.
 */
package com.dalvibex.shunjian.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.model.AppFileModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import core.clean.app.adapter.AppFileAdapter;
import core.clean.app.util.PermissionUtils;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.util.List;

public class NotificationSettingActivity extends BaseActivity {
    /**
     * Static wrapper that lets the handler's anonymous class call the inherited hideLoading.
     */
    public static void hideLoading(NotificationSettingActivity notificationSettingActivity) {
        notificationSettingActivity.hideLoading();
    }

    @BindView(R.id.lr_recyclerview)
    public LRecyclerView lRecyclerView;

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.notification_settings));
        showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Pair<List<AppFileModel>, List<AppFileModel>> appFiles = PermissionUtils.loadAppFiles(
                        NotificationSettingActivity.this);

                Message message = new Message();
                message.what = 1;
                message.obj = appFiles;

                loadHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch the
     * list.
     */
    public Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                hideLoading(NotificationSettingActivity.this);

                Pair<List<AppFileModel>, List<AppFileModel>> appFiles = (Pair<List<AppFileModel>, List<AppFileModel>>) msg.obj;

                // The layout manager and divider are attached only once data arrives, together
                // with the adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationSettingActivity.this,
                        LinearLayoutManager.VERTICAL, false);
                lRecyclerView.setLayoutManager(layoutManager);
                lRecyclerView.addItemDecoration(new DividerDecoration(NotificationSettingActivity.this,
                        LinearLayoutManager.VERTICAL, new int[]{1, 1}));

                AppFileAdapter adapter = new AppFileAdapter(NotificationSettingActivity.this, appFiles);
                lRecyclerView.setAdapter(adapter);
            }
        }
    };
}
