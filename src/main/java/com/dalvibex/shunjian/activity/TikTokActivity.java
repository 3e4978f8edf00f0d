/*
 * Scans for cleanable data in three categories, shows each size, then opens either a
 * cleaning-animation screen or a finish screen directly. initData builds placeholder rows and
 * starts a TaskHelper scan. The scan callback replaces those rows with sized ones, stores the
 * total through SpUtils and posts the formatted total to a main-thread Handler, and showResult
 * splits that text into number and unit. While the scan runs, CleanEvent messages from EventBus
 * update the running total and the current file name. The clear button stays hidden until results
 * arrive, and until then back navigation opens an exit dialog.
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
import com.dalvibex.shunjian.model.TikTokUIModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.clean.core.StringDecoder;
import app.cleaner.common.adapter.TikTokAdapter;
import app.cleaner.common.helper.view.ViewUtils;
import h.u.a.q.CleanCoolingUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import app.clean.core.util.rubbish.SizeFormatter;
import lib.clean.core.utils.file.TaskHelper;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikTokActivity extends BaseActivity {

    public TikTokAdapter adapter;
    /**
     * Message code that ties messages posted by the scan callback to handleMessage; messages with
     * any other what are ignored.
     */
    public int messageWhat = 1102;

    @BindView(R.id.btn_clear)
    public Button mClearButton;
    @BindView(R.id.recycler_view)
    public LRecyclerView mRecyclerView;
    @BindView(R.id.tv_total_size)
    public TextView mTotalSize;
    @BindView(R.id.tv_total_unit)
    public TextView mTotalUnit;
    @BindView(R.id.app_file_path)
    public TextView mUIFile;
    public String[] titles;

    public ArrayList<TikTokUIModel> models = new ArrayList<>();

    /**
     * Byte counts for the three categories, in the same order as titles, filled in by the scan
     * callback.
     */
    public long[] sizes = new long[3];

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates it. The
     * field is initialised with the activity, so showResult runs on the UI thread even if the scan
     * callback does not.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                showResult(msg);
            }
        }
    };

    /**
     * msg.obj must be a formatted size that contains the decoded separator, with the number before
     * it and the unit after it. If there is no separator, index 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void showResult(Message msg) {
        String str = (String) msg.obj;
        mTotalSize.setText(str.split(StringDecoder.decode(""))[0]);
        mTotalUnit.setText(str.split(StringDecoder.decode(""))[1]);
        mUIFile.setVisibility(View.INVISIBLE);
        // Loading is dismissed and the clear button shown only when rows exist; after a completed
        // scan the callback has added one row per title.
        if (models != null && models.size() > 0) {
            mClearButton.setVisibility(View.VISIBLE);
            hideLoading();
            mRecyclerView.refreshComplete();
        }
    }

    @OnClick
    public void clearClick() {
        // If the shown number matches either of two decoded strings, the finish page opens
        // directly; any other value goes through the cleaning animation first.
        String sizeText = mTotalSize.getText().toString();
        if (sizeText.equals(StringDecoder.decode("")) || sizeText.equals(StringDecoder.decode(""))) {
            openFinish();
        } else {
            openAnimation();
        }
    }

    @Override
    public void initData() {
        initTitleBar();
        setTitleText(getString(R.string.tiktok_clean));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(this, LinearLayoutManager.VERTICAL, new int[]{1, 1});
        mRecyclerView.addDivider(dividerDecoration);
        adapter = new TikTokAdapter(this);
        // Index order matters: titles[0..2] pair with sizes[0..2], which the scan callback fills
        // from values[1..3].
        titles = new String[]{getResources().getString(R.string.tiktok_thumb), getResources().getString(R.string.tiktok_log), getResources().getString(R.string.tiktok_dir)};
        // Placeholder rows with status 0 are shown until the scan reports. The callback clears
        // models before adding, so they are replaced rather than added to.
        buildModels();
        adapter.setData(models);
        mRecyclerView.setAdapter(adapter);
        mUIFile.setVisibility(View.VISIBLE);
        // The callback reads values[1] through values[3] and ignores values[0]; fewer than four
        // values would throw.
        TaskHelper.startTask(new TaskHelper.TaskCallback() {

            @Override
            public void onResult(long... values) {
                models.clear();
                sizes[0] = values[1];
                sizes[1] = values[2];
                sizes[2] = values[3];
                for (int i = 0; i < titles.length; i++) {
                    TikTokUIModel item = new TikTokUIModel();
                    item.setText(titles[i]);
                    // The decoded separator in the formatted size is swapped for a space for the
                    // row text, and status 1 marks the row as scanned.
                    item.setMb(SizeFormatter.format(sizes[i]).replace(StringDecoder.decode(""), " "));
                    item.setStatus(1);
                    models.add(item);
                }
                String totalSizeText = SizeFormatter.format(sizes[0] + sizes[1] + sizes[2]);
                // Tracks 1 when anything was found and 0 when all three sizes total zero.
                FunctionEventModel.track(TikTokActivity.this, (sizes[0] + sizes[1] + sizes[2]) > 0 ? 1 : 0);
                long totalSizeTikTok = sizes[0] + sizes[1] + sizes[2];
                // The raw byte total is saved through SpUtils, while the formatted text is what
                // goes to the handler for display.
                SpUtils.put(TikTokActivity.this, StringDecoder.decode(""), totalSizeTikTok);
                Message msg = new Message();
                msg.what = messageWhat;
                msg.obj = totalSizeText;
                // Views are not touched inside this callback; sendMessage hands the text to the
                // main thread.
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tik_tok;
    }

    @Override
    public void onTitleBack() {
        // A hidden clear button means results have not arrived yet, so leaving asks for
        // confirmation first.
        if (!ViewUtils.isVisible(mClearButton)) {
            showExitDialog();
        } else {
            super.onTitleBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (!ViewUtils.isVisible(mClearButton)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent clean) {
        // Type 1010 carries a Pair of the file being scanned and the running total. Once
        // TaskHelper is no longer running, these events are ignored, so they cannot overwrite the
        // final result shown by showResult.
        if (clean.getType() == 1010) {
            if (TaskHelper.isRunning) {
                Pair<File, Long> pair = clean.getData();
                String allsize = SizeFormatter.format(pair.second);
                mTotalSize.setText(allsize.split(StringDecoder.decode(""))[0]);
                mTotalUnit.setText(allsize.split(StringDecoder.decode(""))[1]);
                File file = pair.first;
                mUIFile.setText(StringDecoder.decode("") + file.getName());
            } else {
                return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing this with unregister in onStop means events reach only a started activity, and
        // the activity is never registered twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Stops the scan that initData started before the activity is torn down.
        TaskHelper.stopTask();
        super.onDestroy();
    }

    /**
     * Must run after titles is assigned; it is called once from initData, before the adapter
     * receives models.
     */
    public final void buildModels() {
        for (int i = 0; i < titles.length; i++) {
            TikTokUIModel uiModel = new TikTokUIModel();
            uiModel.setText(titles[i]);
            uiModel.setMb(StringDecoder.decode(""));
            uiModel.setStatus(0);
            models.add(uiModel);
        }
    }

    /**
     * Both exits finish this activity, so back from the next screen does not return to the scan.
     */
    public final void openAnimation() {
        startActivity(new Intent(this, TikTokAnimationActivity.class));
        finish();
    }

    public final void openFinish() {
        startActivity(new Intent(this, TikTokFinishActivity.class));
        finish();
    }

    /**
     * Same as launch.
     */
    public static void start(Context context) { launch(context); }

    /**
     * If CleanCoolingUtils reports a recent clean, CompleteActivity is shown instead of scanning
     * again. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void launch(Context context) {
        if (CleanCoolingUtils.isCleanedRecently(context)) {
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decode(""), false);
            return;
        }
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
