/*
 * Shows the junk found in four categories, with a header that gives the total size as a number and
 * a unit, and starts the cleaning flow. On open it reuses the list the main screen already
 * scanned, if there is one; otherwise it builds zeroed placeholder rows and starts a new scan. The
 * scan callback passes its result through a Handler so the header and list are refreshed by that
 * handler. Bus events recompute the total when the selection changes and show live progress while
 * a scan runs. The static dataReady flag is shared with that progress handling and is false only
 * while a scan started here is running.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.fragment.MainFragment;
import com.dalvibex.shunjian.model.RubbishFileModel;
import com.dalvibex.shunjian.model.RubbishUiModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;
import app.clean.core.adapter.RubbishAdapter;
import app.clean.core.util.CleanUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import app.clean.core.util.rubbish.RubbishScanner;
import app.clean.core.util.rubbish.SizeFormatter;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RubbishActivity extends BaseActivity {

    /**
     * Starts true, so progress events are ignored until initView begins its own scan and sets it
     * to false.
     */
    public static boolean dataReady = true;

    @BindView(R.id.button_clear)
    public Button mClearButton;
    public TextView sizeText;
    public TextView unitText;
    @BindView(R.id.recyclerView)
    public LRecyclerView mRecyclerView;
    public ArrayList<RubbishUiModel> models = new ArrayList<>();
    public RubbishAdapter adapter;
    public long totalSize = 0;
    public String[] categoryNames;
    /**
     * Message code that marks a scan result; handleMessage ignores any other code.
     */
    public static int messageWhat = 0x2776;

    public static int getMessageWhat() {
        return messageWhat;
    }

    public static ArrayList getModels(RubbishActivity activity) {
        return activity.models;
    }

    public static RubbishAdapter getAdapter(RubbishActivity activity) {
        return activity.adapter;
    }

    public static boolean setDataReady(boolean ready) {
        dataReady = ready;
        return ready;
    }

    /**
     * Created with the no-argument constructor when the activity is built, so it uses that
     * thread's looper, and the text and list updates below run there even if the scan callback
     * does not.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == getMessageWhat()) {
                if (RubbishActivity.this == null) {
                    return;
                }
                // the formatted size holds the value and its unit
                String totalSize = (String) msg.obj;
                sizeText.setText(totalSize.split(StringDecoder.decode(""))[0]);
                unitText.setText(totalSize.split(StringDecoder.decode(""))[1]);
                // The models list was already filled by the scan callback; this hands it to the
                // adapter and then redraws the list.
                RubbishActivity.getAdapter(RubbishActivity.this).setData(RubbishActivity.getModels(RubbishActivity.this));
                mRecyclerView.notifyDataChanged();
            }
        }
    };

    public static void start(Context context) {
        // If a clean ran recently, the result screen opens in place of this one and no scan is
        // started.
        if (CleanUtils.isRecentlyCleaned(context)) {
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decode(""), false);
            return;
        }
        Intent starter = new Intent(context, RubbishActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish;
    }

    /**
     * Order matters: the current totalSize is stored before the files are deleted, and then this
     * screen is replaced by the animation.
     */
    @OnClick
    public void clearClick() {
        recordCleanup();
        if (adapter != null && adapter.getData() != null) {
            RubbishScanner.clean(adapter.getData());
        }
        RubbishAnimationActivity.start(this);
        finish();
    }

    @Override
    public void initView() {
        // Registered before any scan can post events, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        setTitleText(getString(R.string.rubbish_clean));

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The divider array is passed straight to DividerDecoration, whose meaning for its two
        // values is not shown here.
        mRecyclerView.addDivider(new DividerDecoration(this, LinearLayoutManager.VERTICAL, new int[] { 1, 1 }));

        adapter = new RubbishAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // The header is inflated without a parent and added to the list, so its two text views are
        // found on headView and not on the activity.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_rubbish_head, null);
        sizeText = headView.findViewById(R.id.rish_title_text2);
        unitText = headView.findViewById(R.id.rish_title_text3);
        mRecyclerView.addHeaderView(headView);

        // Placeholders go in first so the list shows four empty rows before data arrives.
        initCategories();
        ArrayList<RubbishUiModel> tempList = MainFragment.rubbishModels;
        // Results from an earlier scan replace the placeholders, and no new scan is started.
        if (tempList != null && tempList.size() > 0) {
            models.clear();
            models.addAll(tempList);
            adapter.setData(models);

            // Reads the first four entries, so the reused list must hold at least four; with 10,
            // 20, 30 and 40 the total is 100 before it is formatted.
            totalSize = models.get(0).getMb() + models.get(1).getMb() + models.get(2).getMb() + models.get(3).getMb();
            String totalSize = SizeFormatter.format(this.totalSize);
            sizeText.setText(totalSize.split(StringDecoder.decode(""))[0]);
            unitText.setText(totalSize.split(StringDecoder.decode(""))[1]);
        } else {
            // Set to false before the scan so that progress events (type 1010) update the header
            // while it runs.
            setDataReady(false);
            RubbishScanner.scan(this, new RubbishScanner.ScanCallback() {
                @Override
                public void onScanFinished(ArrayList<RubbishUiModel> models) {
                    // The placeholders are cleared even when the scan returns nothing, which
                    // leaves the list empty in that case.
                    setDataReady(true);
                    getModels(RubbishActivity.this).clear();
                    if (models != null && models.size() > 0) {
                        getModels(RubbishActivity.this).addAll(models);
                        // Assigns the field and formats it in one step, so recordCleanup later
                        // adds this same total.
                        String totalSize = SizeFormatter.format(RubbishActivity.this.totalSize = models.get(0).getMb() + models.get(1).getMb() + models.get(2).getMb() + models.get(3).getMb());
                        Message message = new Message();
                        message.what = getMessageWhat();
                        message.obj = totalSize;
                        updateHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void onTitleBack() {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1017 recomputes the total from the adapter's current rows. Type 1010 carries a running
     * size as the second value of its data pair and is shown only while dataReady is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        if (event.getType() == 1017) {
            if (adapter != null && adapter.getData() != null) {
                showTotal(adapter.getData());
            }
        }
        if (event.getType() == 1010) {
            if (dataReady) {
                return;
            }
            String cleaningSize = SizeFormatter.format((Long) event.getData().second);
            sizeText.setText(cleaningSize.split(StringDecoder.decode(""))[0]);
            unitText.setText(cleaningSize.split(StringDecoder.decode(""))[1]);
        }
    }

    /**
     * Type 1 rows add their whole size and type 2 rows add only the files whose status is set. For
     * example, a type 1 row of 300 and a type 2 row with checked files of 100 and 50 and one
     * unchecked file give 450.
     */
    public final void showTotal(ArrayList<RubbishUiModel> list) {
        long clearSize = 0;
        for (RubbishUiModel model : list) {
            if (model.getType() == 1) {
                clearSize += model.getMb();
            }
            if (model.getType() == 2) {
                ArrayList<RubbishFileModel> fileModels = model.getList();
                if (model.getList() != null && model.getList().size() > 0) {
                    for (RubbishFileModel item : fileModels) {
                        if (item.isStatus()) {
                            clearSize += item.getSize();
                        }
                    }
                }
            }
            if (model.getType() == 3) {}
        }
        this.totalSize = clearSize;
        String totalSize = SizeFormatter.format(clearSize);
        sizeText.setText(totalSize.split(StringDecoder.decode(""))[0]);
        unitText.setText(totalSize.split(StringDecoder.decode(""))[1]);
    }

    /**
     * Builds one zero-size, unselected row for each of the four category names, so the list has
     * four entries, and hands them to the adapter.
     */
    public final void initCategories() {
        categoryNames = new String[] {
                getResources().getString(R.string.rubbish_wechat),
                getResources().getString(R.string.rubbish_qq),
                getResources().getString(R.string.rubbish_system),
                getResources().getString(R.string.rubbish_app)
        };

        models.clear();
        for (int i = 0; i < categoryNames.length; i++) {
            RubbishUiModel uiModel = new RubbishUiModel();
            uiModel.setText(categoryNames[i]);
            uiModel.setMb(0);
            uiModel.setStatus(false);
            models.add(uiModel);
        }
        adapter.setData(models);
    }

    /**
     * Adds totalSize to the stored running amount, stores the current time, marks the clean and
     * posts events 1011 and 1014. Any exception is dropped, so clearClick carries on either way.
     */
    public final void recordCleanup() {
        try {
            long lastSize = (Long) SpUtils.get(this, StringDecoder.decode(""), 0L);
            long finalSize = lastSize + totalSize;
            SpUtils.put(this, StringDecoder.decode(""), finalSize);
            SpUtils.put(this, StringDecoder.decode(""), System.currentTimeMillis());
            CleanUtils.markCleaned(this);
            EventBus.getDefault().post(new CleanEvent<>(1011, null));
            EventBus.getDefault().post(new CleanEvent<>(1014, null));
        } catch (Exception e) {

        }
    }
}
