/*
 * Drives a scan through the FileCategoryProvider the subclass picks in initCleaner. startScanning
 * shows a looping animation and starts the scan, and CleanEvent messages handled on the main
 * thread then fill the list and the size labels. Each found category becomes a DeepCleanUiModel
 * appended to deepCleanItems, and the total is re-read from the cleaner each time. Event 4011 ends
 * the scanning state and shows the clear button. Pressing that button calls cleaner.clean, and
 * event 6001 then updates the sizes. While the animation is visible, back opens an exit dialog
 * instead of leaving.
 */
package com.dalvibex.shunjian.activity.im;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.model.DeepCleanUiModel;

import lib.support.core.SceneTrigger;
import lib.support.core.SceneCallback;
import lib.clean.core.StringDecoder;
import lib.clean.core.adapter.DeepCleanAdapter;
import core.clean.app.manager.FileCategoryProvider;
import core.clean.app.util.event.CleanEvent;
import app.clean.core.util.rubbish.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IM 深度清理主页
 */

public abstract class IMScanActivity extends BaseActivity {

    @BindView(R.id.top_layout)
    public RelativeLayout topLayout;
    @BindView(R.id.deep_clean_list)
    public RecyclerView deepCleanList;
    @BindView(R.id.total_size)
    public TextView totalSize;
    @BindView(R.id.total_unit)
    public TextView totalUnit;
    @BindView(R.id.tv_scanning)
    public TextView scanningText;
    @BindView(R.id.tv_assured_size)
    public TextView assuredSize;
    @BindView(R.id.clear)
    public Button btnClear;
    @BindView(R.id.anim_view)
    public LottieAnimationView cleanAnimationView;
    @BindView(R.id.tv_start_clean_animation)
    public TextView cleanAnimationText;
    @BindView(R.id.deep_clean_title)
    public TextView deepCleanTitle;

    /**
     * Set only by the subclass's initCleaner; every scan, clean and size read goes through it.
     */
    public FileCategoryProvider cleaner;

    public DeepCleanAdapter adapter;
    /**
     * Handed to DeepCleanAdapter in init; rows are only appended, each followed by
     * notifyItemInserted for the last index.
     */
    public List<DeepCleanUiModel> deepCleanItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_scan;
    }

    @Override
    public void initData() {
        // Registration comes before init, so events from the scan that init starts reach the
        // subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initTitleBar();
        init();
    }

    public final void init(){
        // initCleaner must run before startScanning, which calls cleaner.startScan.
        initCleaner();
        startScanning();
        deepCleanList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeepCleanAdapter(this, deepCleanItems);
        deepCleanList.setAdapter(adapter);
    }

    @Override
    public void onTitleBack() {
        // The animation stays visible from startScanning until event 4011, so while it shows the
        // scan is still running.
        if(cleanAnimationView.getVisibility() == View.VISIBLE){
            showExitDialog();
        }else {
            super.onTitleBack();
        }
    }

    @OnClick(R.id.clear)
    public void onDeleteClick(View view){
        // The loading indicator goes up first; event 6001 later hides it together with the clear
        // button.
        showLoading();
        trackDeleteClick();
        cleaner.clean();
        // Both callbacks leave the screen unchanged; SceneTrigger is released in onDestroy.
        SceneTrigger.show(this, StringDecoder.decode(""), new SceneCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String scene) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(cleanAnimationView.getVisibility() == View.VISIBLE){
            showExitDialog();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Release and unregistering come before super.onDestroy, so no later CleanEvent reaches
        // this activity.
        SceneTrigger.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onScan(CleanEvent event){
        // EventBus matches the erased CleanEvent class, so every CleanEvent reaches onScan,
        // onFileDeleted and onItemClick; each filters by type. Types 4002 to 4006 carry a (size,
        // file) pair and add one row with its own decoded label, 4007 and 4008 carry the running
        // total as their second value, and other types are ignored.
        switch (event.getType()){
            case 4002:
                Pair<Long, File> msgPair = event.getData();
                postDeepCleanItem(msgPair.first, msgPair.second, StringDecoder.decode(""));
                break;
            case 4003:
                Pair<Long, File> videoPair = event.getData();
                postDeepCleanItem(videoPair.first, videoPair.second, StringDecoder.decode(""));
                break;
            case 4004:
                Pair<Long, File> audioPair = event.getData();
                postDeepCleanItem(audioPair.first, audioPair.second, StringDecoder.decode(""));
                break;
            case 4005:
                Pair<Long, File> imagePair = event.getData();
                postDeepCleanItem(imagePair.first, imagePair.second, StringDecoder.decode(""));
                break;
            case 4006:
                Pair<Long, File> otherPair = event.getData();
                postDeepCleanItem(otherPair.first, otherPair.second, StringDecoder.decode(""));
                break;
            case 4007:
                Pair<Long, Long> progressPair = event.getData();
                updateTotalSize(progressPair.second);
                break;
            case 4008:
                Pair<Long, Long> scanDataPair = event.getData();
                updateTotalSize(scanDataPair.second);
                // 4008 also shows the first value as the assured size, with a decoded separator
                // replaced by a space.
                assuredSize.setText(SizeFormatter.format(scanDataPair.first).replace(StringDecoder.decode(""), " "));
                break;
            // 6001 ends a clean: loading is hidden, the clear button goes away and both sizes are
            // redrawn from the pair.
            case 6001:
                hideLoading();
                btnClear.setVisibility(View.GONE);
                Pair<Long, Long> clearDataPair = event.getData();
                updateTotalSize(clearDataPair.second);
                assuredSize.setText(SizeFormatter.format(clearDataPair.first).replace(StringDecoder.decode(""), " "));
                break;
            case 4011:
                // When the first value is 0 the section title is hidden, but the finished text and
                // the clear button are still shown.
                long selectedTotalSize = (Long) event.getData().first;
                if(selectedTotalSize == 0){
                    deepCleanTitle.setVisibility(View.GONE);
                }
                scanningText.setText(getString(R.string.scan_finished));
                btnClear.setVisibility(View.VISIBLE);
                cleanAnimationText.setVisibility(View.GONE);
                cleanAnimationView.setVisibility(View.GONE);
                if(cleanAnimationView != null) {
                    cleanAnimationView.cancelAnimation();
                }
                hideLoading();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onFileDeleted(@NonNull CleanEvent<String,Long> event) {
        // Types 4012 and 4013 re-read the total from the cleaner instead of using the event data.
        if (event.getType() == 4012 || event.getType() == 4013) {
            Long totalMemory = cleaner.getTotalSize();
            // Uses the same number and unit split as updateTotalSize.
            totalSize.setText(SizeFormatter.format(totalMemory).split(StringDecoder.decode(""))[0]);
            totalUnit.setText(SizeFormatter.format(totalMemory).split(StringDecoder.decode(""))[1]);
        }
    }

    public final void postDeepCleanItem(long size, File file, String description){
        // Posting defers the add to a later main-thread pass, so it runs after init has created
        // the adapter, even for events delivered during startScan.
        deepCleanList.post(() -> addDeepCleanItem(file, description, size));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onItemClick(CleanEvent<Integer, String> event){
        Pair<Integer, String> typePair = event.getData();
        // Only type 3001 opens a clean page, using the pair's second value as the package name.
        if(event.getType() == 3001){
            String packageName = typePair.second;
            trackItemClick();
            openCleanPage(packageName);
        }
    }

    private void addDeepCleanItem(File file, String description, long size) {
        // The total is refreshed before the row is appended; a null file stores a null path.
        refreshTotalSize();
        deepCleanItems.add(new DeepCleanUiModel(file == null ? null : file.getAbsolutePath(), description, size));
        // size minus 1 is the row just added; for example, the third add notifies position 2.
        adapter.notifyItemInserted(deepCleanItems.size() - 1);
    }

    public final void updateTotalSize(Long totalMemory) {
        String result = SizeFormatter.format(totalMemory);
        // The formatted text is split on a decoded separator: index 0 is the number and index 1
        // the unit. Text without the separator would make index 1 throw.
        totalSize.setText(result.split(StringDecoder.decode(""))[0]);
        totalUnit.setText(result.split(StringDecoder.decode(""))[1]);
    }

    public final void refreshTotalSize(){
        Long totalMemory = cleaner.getTotalSize();
        updateTotalSize(totalMemory);
    }

    public final void startScanning() {
        btnClear.setVisibility(View.GONE);
        cleanAnimationText.setVisibility(View.VISIBLE);
        cleanAnimationView.setVisibility(View.VISIBLE);
        // Integer.MAX_VALUE repeats keep the animation looping until 4011 cancels it.
        cleanAnimationView.setRepeatCount(Integer.MAX_VALUE);
        // The scan starts last, after the views are in their scanning state.
        cleaner.startScan();
    }

    /**
     * Opens the per-app clean page for the tapped package.
     */
    public abstract void openCleanPage(String packageName);

    public abstract void initCleaner();

    public abstract void trackDeleteClick();

    public abstract void trackItemClick();
}
