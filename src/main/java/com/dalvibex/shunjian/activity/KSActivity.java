/*
 * Scans for cleanable files in three categories, shows a live running total, and then hands off to
 * a cleaning animation or a finish page. start() goes straight to CompleteActivity when a clean
 * ran recently. initView shows placeholder rows and starts CleanManager. Its listener rebuilds the
 * rows and posts the formatted total to the main-thread handler, which reveals the clean button.
 * During the scan, CleanEvent 1016 messages from EventBus update the total and the current file
 * name. Back navigation shows an exit dialog until the button is visible.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.function.FunctionEventModel;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.TikTokUIModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;
import app.cleaner.common.adapter.TikTokAdapter;
import app.cleaner.common.helper.view.ViewUtils;
import h.u.a.q.CleanCoolingUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import app.cleaner.common.util.scan.CleanManager;
import app.clean.core.util.rubbish.SizeFormatter;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KSActivity extends BaseActivity {

    public static void launch(Context context) { start(context); }

    public static void start(Context context) {
        if (CleanCoolingUtils.isCleanedRecently(context)) {
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decode(""), false);
        } else {
            Intent intent = new Intent(context, KSActivity.class);
            // NEW_TASK lets start() be called with a non-activity Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @BindView(R.id.recycle_view)
    public LRecyclerView mRecyclerView;

    @BindView(R.id.txt_ui_file)
    public TextView mUIFile;

    @BindView(R.id.txt_total_size)
    public TextView mTotalSize;

    @BindView(R.id.txt_total_unit)
    public TextView mTotalUnit;

    @BindView(R.id.btn_one_key_clean)
    public Button mClearButton;

    public TikTokAdapter adapter;
    /**
     * Row labels; its length of 3 sets how many rows are built and must match the length of sizes.
     */
    public String[] titles;

    public ArrayList<TikTokUIModel> models = new ArrayList<>();
    /**
     * Per-category byte counts, filled from progress indexes 1 to 3; index 0 of the progress
     * values is not shown.
     */
    public long sizes[] = new long[3];

    /**
     * Message code for the scan result; the handler ignores any other code.
     */
    public int REQUEST_WHAT = 1103;
    /**
     * Bound to the UI thread's Looper at construction, so updateTotal runs where views may be
     * changed, whatever thread calls onProgress.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQUEST_WHAT) {
                updateTotal(msg);
            }
        }
    };

    @OnClick(R.id.btn_one_key_clean)
    public void clearClick() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        // The choice rests only on the shown total text, so it depends on updateTotal having
        // written the number part into mTotalSize.
        String size = mTotalSize.getText().toString();
        if (size.equals(StringDecoder.decode("")) || size.equals(StringDecoder.decode(""))) {
            startFinishActivity();
        } else {
            startAnimationActivity();
        }
    }

    @Override
    public void initView() {
        initStatusBar();

        setTitleText(getString(R.string.st_page_title_ks));

        // Looks up again the same view id that ButterKnife already bound.
        mRecyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, new int[]{1, 1}));
        adapter = new TikTokAdapter(this);

        titles = new String[]{
                getResources().getString(R.string.st_ks_thumb),
                getResources().getString(R.string.st_ks_log),
                getResources().getString(R.string.st_ks_dir)
        };
        // Placeholders go in before the adapter gets models, so the rows show at once; onProgress
        // later clears and refills models, and updateTotal then redraws the list.
        initModels();
        adapter.setData(models);
        mRecyclerView.setAdapter(adapter);

        mUIFile.setVisibility(View.VISIBLE);

        CleanManager.start(new CleanManager.CleanListener() {
            @Override
            public void onProgress(long... size) {
                models.clear();
                // Progress values are read from indexes 1, 2 and 3, so size needs at least four
                // entries. For example, {x, 10, 20, 30} gives row sizes of 10, 20 and 30 and a
                // total of 60 bytes.
                sizes[0] = size[1];
                sizes[1] = size[2];
                sizes[2] = size[3];

                for (int i = 0; i < titles.length; i++) {
                    TikTokUIModel model = new TikTokUIModel();
                    model.setText(titles[i]);
                    model.setMb(SizeFormatter.format(sizes[i]).replace(StringDecoder.decode(""), " "));
                    model.setStatus(1);
                    models.add(model);
                }
                String totalSize = SizeFormatter.format(sizes[0] + sizes[1] + sizes[2]);
                // Reports 1 when anything was found and 0 otherwise.
                FunctionEventModel.track(KSActivity.this, sizes[0] + sizes[1] + sizes[2] > 0 ? 1 : 0);

                // Stores the raw byte total, not the formatted text.
                SpUtils.put(KSActivity.this, StringDecoder.decode(""), sizes[0] + sizes[1] + sizes[2]);

                Message message = new Message();
                message.what = REQUEST_WHAT;
                message.obj = totalSize;
                handler.sendMessage(message);
            }
        });
    }

    public final void updateTotal(Message message) {
        String totalSize = (String) message.obj;
        // The formatted total must split into at least two parts, number then unit; a single part
        // throws on index 1. The same holds in onEvent.
        mTotalSize.setText(totalSize.split(StringDecoder.decode(""))[0]);
        mTotalUnit.setText(totalSize.split(StringDecoder.decode(""))[1]);
        mUIFile.setVisibility(View.INVISIBLE);
        // Showing the button also marks the scan as finished, which the back handlers check.
        if (models != null && models.size() > 0) {
            mClearButton.setVisibility(View.VISIBLE);
            dismissExitDialog();
            mRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tik_tok_page;
    }


    @Override
    public void onTitleBack() {
        // Until the clean button appears, leaving goes through the exit dialog.
        if (!ViewUtils.isVisible(mClearButton)) {
            showExitDialog();
            return;
        }
        super.onTitleBack();
    }

    @Override
    public void onBackPressed() {
        if (!ViewUtils.isVisible(mClearButton)) {
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        switch (event.getType()) {
            // Event 1016 updates the live total and the file name only while CleanManager.isBusy,
            // so events arriving after the scan stops cannot overwrite the final total.
            case 1016:
                if (!CleanManager.isBusy) return;
                Pair<File, Long> pair = event.getData();
                String totalSize = SizeFormatter.format(pair.second);
                mTotalSize.setText(totalSize.split(StringDecoder.decode(""))[0]);
                mTotalUnit.setText(totalSize.split(StringDecoder.decode(""))[1]);
                File file = pair.first;
                mUIFile.setText(StringDecoder.decode("") + file.getName());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so no events are delivered while the screen
        // is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Stops the scan started in initView when the screen is destroyed.
        CleanManager.stop();
        super.onDestroy();
    }

    /**
     * Builds one status-0 row per title with a placeholder size; onProgress replaces these with
     * status-1 rows.
     */
    public final void initModels() {
        for (int i = 0; i < titles.length; i++) {
            TikTokUIModel model = new TikTokUIModel();
            model.setText(titles[i]);
            model.setMb(StringDecoder.decode(""));
            model.setStatus(0);
            models.add(model);
        }
    }

    /**
     * Both exits call finish(), so pressing back on the next page does not return to the scan.
     */
    public final void startAnimationActivity() {
        startActivity(new Intent(KSActivity.this, KsAnimationActivity.class));
        finish();
    }

    public final void startFinishActivity() {
        startActivity(new Intent(KSActivity.this, TikTokFinishActivity.class));
        finish();
    }

}
