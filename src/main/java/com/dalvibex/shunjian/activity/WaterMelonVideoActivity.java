/*
 * Shows the cache sizes a video cache scan finds in three categories and lets the user go on to
 * clear them. initView fills the list with three placeholder rows and starts VideoCacheScanner.
 * The scan callback rebuilds the rows with real sizes and posts the formatted total to handler,
 * whose updateProgress fills the size labels and reveals the clear button. While the scan runs,
 * CleanEvent messages received between onStart and onStop show the running size and the current
 * file name. The clear button's visibility also marks a finished scan, so back navigation asks for
 * confirmation until it appears.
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

import h.k.f.FunctionReporter;
import lib.clean.core.StringDecoder;
import app.cleaner.common.adapter.TikTokAdapter;
import h.u.a.q.CleanCoolingUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import app.clean.core.util.rubbish.SizeFormatter;
import h.u.a.q.q.VideoCacheScanner;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class WaterMelonVideoActivity extends BaseActivity {
    @BindView(R.id.videos_rv)
    public LRecyclerView mRecyclerView;
    @BindView(R.id.tv_total_size)
    public TextView mTotalSize;
    @BindView(R.id.tv_total_unit)
    public TextView mTotalUnit;
    public TikTokAdapter adapter;
    public ArrayList<TikTokUIModel> models = new ArrayList<>();
    public String[] titles;
    @BindView(R.id.app_file_path)
    public TextView mUIFile;
    @BindView(R.id.btn_clear)
    public Button mClearButton;

    /**
     * Bytes per category, in the same order as titles. They are summed for the displayed total,
     * the stored preference and the extra passed to the animation screen.
     */
    public long[] sizes = new long[3];
    public int sizeMessageWhat = 1103;

    /**
     * When CleanCoolingUtils reports a recent clean, this reports true and opens CompleteActivity
     * instead of the scan. Otherwise it reports false and launches this activity, with
     * FLAG_ACTIVITY_NEW_TASK so a non-activity Context can start it.
     */
    public static void start(Context context) {
        if (CleanCoolingUtils.isCleanedRecently(context)) {
            FunctionReporter.report(StringDecoder.decode("") , true);
            CompleteActivity.startWithTargetAndTip(context , StringDecoder.decode("") , false);
        } else {
            FunctionReporter.report(StringDecoder.decode("") , false);
            Intent intent = new Intent(context , WaterMelonVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_melon_video;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.water_melon_clean));
        mRecyclerView = findViewById(R.id.videos_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addDivider(new DividerDecoration(this,LinearLayoutManager.VERTICAL,new int[]{1,1}));
        adapter = new TikTokAdapter(this);
        titles = new String[]{getResources().getString(R.string.wm_thumb), getResources().getString(R.string.wm_log), getResources().getString(R.string.wm_dir)};
        initModels();
        adapter.setData(models);
        mRecyclerView.setAdapter(adapter);
        mUIFile.setVisibility(View.VISIBLE);
        // The callback reads values[1] to values[3] as the three category sizes and never reads
        // values[0], so the array must hold at least four entries.
        VideoCacheScanner.scan(new VideoCacheScanner.ScanCallback() {
            @Override
            public void onScanned(long... values) {
                // The rows are rebuilt rather than updated, replacing the status 0 placeholders
                // from initModels with status 1 rows that carry sizes.
                models.clear();
                sizes[0] = values[1];
                sizes[1] = values[2];
                sizes[2] = values[3];
                for (int i = 0; i < titles.length; i++) {
                    TikTokUIModel model = new TikTokUIModel();
                    model.setText(titles[i]);
                    model.setMb(SizeFormatter.format(sizes[i]).replace(StringDecoder.decode("") , " "));
                    model.setStatus(1);
                    models.add(model);
                }
                String totalSize = SizeFormatter.format(sizes[0] + sizes[1] + sizes[2]);
                // Tracks 1 when anything was found and 0 when the total is zero.
                FunctionEventModel.track(WaterMelonVideoActivity.this , sizes[0] + sizes[1] + sizes[2] > 0 ? 1 : 0);
                SpUtils.putLong(WaterMelonVideoActivity.this , StringDecoder.decode("") , sizes[0] + sizes[1] + sizes[2]);
                // The view updates are handed to handler, which was built with the no-argument
                // constructor during construction, so they run on the main looper.
                Message message = new Message();
                message.what = sizeMessageWhat;
                message.obj = totalSize;
                handler.sendMessage(message);

            }
        });
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == sizeMessageWhat) {
                updateProgress(msg);
            }
        }
    };

    /**
     * msg.obj must be a formatted size that splits into a number at index 0 and a unit at index 1;
     * a string without the separator throws on index 1. The button appears only when models has
     * rows, which initModels already ensures.
     */
    public final void updateProgress(Message msg) {
        String totalSize = (String) msg.obj;
        mTotalSize.setText(totalSize.split(StringDecoder.decode(""))[0]);
        mTotalUnit.setText(totalSize.split(StringDecoder.decode(""))[1]);
        mUIFile.setVisibility(View.INVISIBLE);
        if (models != null && models.size() > 0) {
            mClearButton.setVisibility(View.VISIBLE);
            hideLoading();
            mRecyclerView.refreshComplete();
        }
    }

    @OnClick(R.id.btn_clear)
    public void clearClick() {
        // Unless the shown size text equals one of two fixed strings, the clean animation runs; a
        // match goes straight to the finish page.
        String sizeText = mTotalSize.getText().toString();
        if (!sizeText.equals(StringDecoder.decode("")) && !sizeText.equals(StringDecoder.decode(""))) {
            goToAnimation();

        } else {
            goToFinish();
        }
    }

    @Override
    public void onBackPressed() {
        // Only updateProgress makes the clear button visible, so until the scan ends, back shows
        // the exit dialog.
        if (!app.cleaner.common.helper.view.ViewUtils.isVisible(mClearButton)){
            showExitDialog();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTitleBack() {
        if (!app.cleaner.common.helper.view.ViewUtils.isVisible(mClearButton)){
            showExitDialog();
        }else {
            super.onTitleBack();
        }

    }

    /**
     * Saves the current time under a preference key and passes the summed byte count to the
     * animation screen. It then finishes, so back does not return here.
     */
    public final void goToAnimation() {
        SpUtils.putLong(this , StringDecoder.decode("") , System.currentTimeMillis());
        Intent intent = new Intent(this , WaterMelonAnimationActivity.class);
        intent.putExtra(StringDecoder.decode("") , sizes[0] + sizes[1] + sizes[2]);
        startActivity(intent);
        finish();
    }

    public final void goToFinish() {
        Intent intent = new Intent(this , TikTokFinishActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        VideoCacheScanner.stop();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the activity is started, so progress events sent while it is
        // stopped are not received.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void initModels() {
        for (int i = 0; i < titles.length; i++) {
            TikTokUIModel model = new TikTokUIModel();
            model.setText(titles[i]);
            model.setMb(StringDecoder.decode(""));
            model.setStatus(0);
            models.add(model);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent cleanEvent) {
        int type = cleanEvent.getType();
        // Type 1018 carries the file being scanned and the running byte total. Once
        // VideoCacheScanner.finished is set, these events are dropped, so a late one cannot
        // overwrite the final total.
        if (type == 1018) {
            if (VideoCacheScanner.finished){
                return;
            }
            Pair eventPair = cleanEvent.getData();
            String currentCleanSize = SizeFormatter.format((Long) eventPair.second);
            mTotalSize.setText(currentCleanSize.split(StringDecoder.decode(""))[0]);
            mTotalUnit.setText(currentCleanSize.split(StringDecoder.decode(""))[1]);
            File scannedFile = (File) eventPair.first;
            mUIFile.setText(StringDecoder.decode("")+scannedFile.getName());
        }
    }
}
