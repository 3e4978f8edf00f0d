/*
 * Shows and changes the device volume: a ring, a level text and an icon reflect the current level,
 * and a list offers preset levels plus a max-volume toggle. Clicks arrive as EventBus CleanEvents.
 * Preset clicks pass through InterruptHelper before VolumeController.setVolume. Max-volume clicks
 * may first start an activity for result when notification policy access is not granted.
 * VolumeReceiver calls onVolumeChanged on each level change, which keeps the display in sync and
 * turns max mode off when the level leaves 100. Max mode counts as active only when the
 * SettingsPrefs flag is set and the level is exactly 100.
 */
package com.dalvibex.shunjian.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.volume.VolumeMaxButtonUiModel;
import com.dalvibex.shunjian.model.volume.VolumeSuggestUiModel;
import com.dalvibex.shunjian.model.volume.VolumeUiModel;
import com.dalvibex.shunjian.uicomponents.widget.CircularLinesProgress;

import modules.interrupt.core.InterruptCallback;
import modules.interrupt.core.InterruptHelper;
import lib.clean.core.StringDecoder;
import modules.cleaner.core.adapter.VolumeSuggestAdapter;
import core.clean.app.util.event.CleanEvent;
import modules.cleaner.core.feature.storage.prefs.SettingsPrefs;
import modules.cleaner.core.feature.volume.VolumeController;
import modules.cleaner.core.feature.volume.VolumeReceiver;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 音量管理控制页面
 */

public class VolumeActivity extends BaseActivity implements VolumeReceiver.VolumeListener {

    /**
     * Request code for the activity started in onMaxVolumeClick; onActivityResult reacts only to
     * this code.
     */
    static final int REQUEST_VOLUME_CODE = 1001;

    @BindView(R.id.volumeImage)
    public AppCompatImageView volumeImage;

    @BindView(R.id.volumeProgressText)
    public AppCompatTextView volumeProgressText;

    @BindView(R.id.volumeProgress)
    public CircularLinesProgress volumeProgress;

    @BindView(R.id.volumeSuggestList)
    public RecyclerView volumeSuggestList;

    @BindView(R.id.volumeIncreaseText)
    public AppCompatTextView volumeIncreaseText;

    /**
     * Items backing the adapter, in display order; maxButton is the last entry, so changing
     * maxButton and calling refresh() redraws the toggle row.
     */
    public List<VolumeUiModel> suggestions;

    public VolumeController volumeController;

    public VolumeSuggestAdapter suggestAdapter;

    public VolumeReceiver volumeReceiver;

    /**
     * Created in initControllers before initSuggestions adds it to the list; updateButtonState,
     * toggleVolume and onVolumeChanged all change this same instance.
     */
    public VolumeMaxButtonUiModel maxButton;

    public static void start(Context context) {
        Intent starter = new Intent(context, VolumeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_volume;
    }

    @Override
    public void initView() {
        // Registered before the views are set up so both @Subscribe handlers can receive events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initTitleBar();
        setTitleText(getString(R.string.volume_management));

        init();
    }

    /**
     * Order matters: initControllers creates maxButton and volumeController, initSuggestions adds
     * maxButton to the list, and initSuggestList then hands that list to the adapter.
     */
    public final void init() {
        initPlaceholder();
        initControllers();
        initSuggestions();
        initSuggestList();
    }

    public final void initPlaceholder() {
    }

    public final void initControllers() {
        maxButton = new VolumeMaxButtonUiModel();

        //监听音量变化的广播
        volumeReceiver = new VolumeReceiver(this);
        //添加音量变化处理
        volumeReceiver.setVolumeListener(this);
        //注册音量变化广播
        volumeReceiver.registerReceiver();

        volumeController = new VolumeController(this);

        // The initial level comes from the controller; later changes arrive through
        // onVolumeChanged.
        volumeProgressText.setText(MessageFormat.format(StringDecoder.decode(""), volumeController.getVolume()));

        volumeProgress.setCurrentProgress(volumeController.getVolume());

        // Runs before the adapter exists, so the button text is already right when initSuggestList
        // binds the list.
        updateButtonState();
    }

    public final void updateButtonState() {
        // Max mode is treated as on only when the stored flag is set and the level is exactly 100;
        // e.g. flag true at level 90 shows the open label and status_2.
        if (SettingsPrefs.isMaxVolumeOn(this) && volumeController.getVolume() == 100) {
            //已经是最大音量模式，将按钮转换成关闭模式
            maxButton.setButtonStatus(getString(R.string.buy_volume_close));

            volumeIncreaseText.setText(getString(R.string.status_3));
        } else {
            //非最大音量模式
            maxButton.setButtonStatus(getString(R.string.buy_volume_open));

            volumeIncreaseText.setText(getString(R.string.status_2));
        }

        updateVolumeImage(volumeController.getVolume());
    }

    public final void initSuggestions() {
        suggestions = new ArrayList<>();

        VolumeSuggestUiModel suggestItem1 =
                new VolumeSuggestUiModel(R.drawable.icon_volume_stage2, StringDecoder.decode(""), 60, 0);

        VolumeSuggestUiModel suggestItem2 =
                new VolumeSuggestUiModel(R.drawable.icon_volume_stage3, StringDecoder.decode(""), 80, 1);

        VolumeSuggestUiModel suggestItem3 =
                new VolumeSuggestUiModel(R.drawable.icon_volume_stage4, StringDecoder.decode(""), 20, 2);

        VolumeSuggestUiModel suggestItem4 =
                new VolumeSuggestUiModel(R.drawable.icon_volume_stage1, StringDecoder.decode(""), 0, 3);

        // Display order is the four presets in insertion order, followed by the max-volume button.
        suggestions.add(suggestItem1);
        suggestions.add(suggestItem2);
        suggestions.add(suggestItem3);
        suggestions.add(suggestItem4);
        suggestions.add(maxButton);
    }

    public final void initSuggestList() {

        // With no item animator, refresh() redraws rows without change animations.
        volumeSuggestList.setItemAnimator(null);

        volumeSuggestList.setLayoutManager(new LinearLayoutManager(this));

        suggestAdapter = new VolumeSuggestAdapter(suggestions);

        volumeSuggestList.setAdapter(suggestAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached when the user returns from the activity started in onMaxVolumeClick; access is
        // checked again, max mode is toggled only if access was granted, and otherwise a long
        // toast is shown.
        if (requestCode == REQUEST_VOLUME_CODE) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(StringDecoder.decode(""));
            // The policy-access check needs API 23; below that nothing happens here, and
            // onMaxVolumeClick never starts this request on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    toggleVolume();
                } else {
                    Toast.makeText(this, StringDecoder.decode(""),
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // InterruptHelper, the EventBus registration and the volume broadcast receiver are all
        // released before the superclass tears down.
        InterruptHelper.release();
        EventBus.getDefault().unregister(this);
        // Null if initControllers never ran.
        if (volumeReceiver != null) {
            volumeReceiver.unregisterReceiver();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMaxVolumeClick(CleanEvent<Integer, Integer> event) {
        // EventBus delivers every CleanEvent to both subscribers on this screen, so each handler
        // filters by its own type code.
        if (event.getType() == 10012) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without notification policy access, the intent is launched for result and
                // onActivityResult finishes the toggle; with access, or below API 23, the toggle
                // happens right away.
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent =
                            new Intent(StringDecoder.decode(""));
                    startActivityForResult(intent, REQUEST_VOLUME_CODE);
                } else {
                    toggleVolume();
                }
            } else {
                toggleVolume();
            }
        }
    }

    public final void toggleVolume() {
        // Uses the same on-condition as updateButtonState; anything else, including a set flag at
        // level 80, enters max mode.
        if (SettingsPrefs.isMaxVolumeOn(this) && volumeController.getVolume() == 100) {
            //当前是激活状态，需要执行关闭最大音量模式的操作
            PageTrackUtils.trackElement(this,
                    PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));

            volumeController.exitMaxVolume();
            maxButton.setButtonStatus(getString(R.string.buy_volume_open));
            // The flag and the button text change together, so updateButtonState and
            // onVolumeChanged read a consistent state.
            SettingsPrefs.setMaxVolumeOn(this, false);

            volumeIncreaseText.setText(getString(R.string.status_2));
        } else {
            //当前是非激活状态，需要执行激活最大音量模式的操作
            PageTrackUtils.trackElement(this,
                    PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));

            volumeController.enterMaxVolume();
            maxButton.setButtonStatus(getString(R.string.buy_volume_close));
            SettingsPrefs.setMaxVolumeOn(this, true);

            volumeIncreaseText.setText(getString(R.string.status_3));
        }

        // maxButton is shared with the adapter's list, so this rebinds its row with the new status
        // text.
        suggestAdapter.refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSuggestItemClick(CleanEvent<Integer, Integer> event) {
        if (event.getType() == 10011) {
            PageTrackUtils.trackElement(this,
                    PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
            //要求将此音量设置为其它的值
            Pair<Integer, Integer> pair = event.getData();
            Integer type = pair.first;
            Integer value = pair.second;

            // Values are clamped into 0..100: e.g. 120 becomes 100 and -5 becomes 0.
            if (type != null && value != null) {
                if (value < 0) {
                    value = 0;
                }
                if (value > 100) {
                    value = 100;
                }
                // A final copy is required because value is reassigned above and the anonymous
                // callback captures it.
                final Integer setValue = value;

                //先处理中断，中断完成后，再处理事件
                InterruptHelper.show(this, StringDecoder.decode(""),
                        new InterruptCallback() {
                            @Override
                            public void onComplete() {
                                // The level is applied whether the interrupt completes or fails.
                                volumeController.setVolume(setValue);
                            }

                            @Override
                            public void onFail(String source) {
                                volumeController.setVolume(setValue);
                            }
                        }, StringDecoder.decode(""));
            }
        }
    }

    public final boolean isZeroProgress(int value) {
        return value == 0;
    }

    public final void updateVolumeImage(int value) {
        boolean isZeroProgress = isZeroProgress(value);

        // Level 0 picks the calm icon; any other level, e.g. 1 or 100, picks the loud icon.
        int resId = isZeroProgress
                ? R.drawable.calm_volume_icon
                : R.drawable.loud_volume_icon;

        volumeImage.setImageDrawable(ContextCompat.getDrawable(this, resId));
    }

    // 接口方法的具体实现
    @Override
    public void onVolumeChanged(int progress) {
        volumeProgressText.setText(MessageFormat.format(StringDecoder.decode(""), progress));

        volumeProgress.setCurrentProgress(progress);

        updateVolumeImage(progress);

        boolean maxVolumeOn = SettingsPrefs.isMaxVolumeOn(this);

        // Only a drop below 100 while max mode is stored as on falls through; e.g. flag on and
        // level 93 resets the button to the open label, refreshes the list and clears the flag.
        if (!maxVolumeOn || progress == 100) {
            //未开启最大音量模式，或音量仍为最大，无需处理
            return;
        }

        //执行关闭逻辑
        //更新状态
        maxButton.setButtonStatus(getString(R.string.buy_volume_open));

        // The receiver is registered in initControllers before initSuggestList creates the
        // adapter, so a level change can arrive while this is still null.
        if (suggestAdapter != null) {
            suggestAdapter.refresh();
        }

        volumeIncreaseText.setText(getString(R.string.status_2));

        SettingsPrefs.setMaxVolumeOn(this, false);
    }
}
