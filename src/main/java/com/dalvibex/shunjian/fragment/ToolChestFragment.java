/*
 * Builds the toolbox screen from three lists of tool entries grouped into four sections in a
 * RecyclerView, and opens the activity for a tapped tool. initData registers for EventBus before
 * it builds the data and the list, and the registration lasts until onDestroy. Event 1020 records
 * the current time in preferences and rebuilds the sections with a new adapter. Event 9001 carries
 * the tapped tool's click type. Which entries appear depends on a feature toggle, the detected
 * video platform and an app metadata value.
 */
package com.dalvibex.shunjian.fragment;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.AppManagerActivity;
import com.dalvibex.shunjian.activity.BatteryOptimizationActivity;
import com.dalvibex.shunjian.activity.CPUCoolActivity;
import com.dalvibex.shunjian.activity.KSActivity;
import com.dalvibex.shunjian.activity.PictureScanningActivity;
import com.dalvibex.shunjian.activity.RedEnvelopeActivity;
import com.dalvibex.shunjian.activity.RubbishActivity;
import com.dalvibex.shunjian.activity.TikTokActivity;
import com.dalvibex.shunjian.activity.VirusScanningActivity;
import com.dalvibex.shunjian.activity.VolumeActivity;
import com.dalvibex.shunjian.activity.WaterMelonVideoActivity;
import com.dalvibex.shunjian.activity.im.QQScanActivity;
import com.dalvibex.shunjian.activity.im.WXScanActivity;
import com.dalvibex.shunjian.base.BaseFragment;
import com.dalvibex.shunjian.model.ToolChestUIModel;
import com.dalvibex.shunjian.model.ToolUIModel;

import lib.clean.core.StringDecoder;
import common.clean.core.adapter.ToolChestAdapter;
import common.clean.core.util.AppUtils;
import app.clean.core.util.SpUtils;
import modules.app.core.info.AppInfo;
import core.clean.app.util.event.CleanEvent;
import core.clean.app.view.recycler.decoration.DividerDecoration;
import common.sdk.base.app.toggle.Feature;
import common.sdk.base.app.toggle.FeatureToggle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolChestFragment extends BaseFragment {

    @BindView(R.id.tool_list)
    public RecyclerView toolList;

    public ToolChestAdapter adapter;
    /**
     * Sections in display order. The section at index 2 has no tool list, and it is the one
     * refreshed when the page becomes visible.
     */
    public List<ToolChestUIModel> chestItems;


    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        buildData();
        setupRecyclerView();
    }

    /**
     * Rebuilds every list from scratch and replaces chestItems. Callers then build a new adapter
     * from it, as setupRecyclerView and event 1020 do.
     */
    public final void buildData() {
        // 垃圾清理
        List<ToolUIModel> clean = new LinkedList<>();
        clean.add(new ToolUIModel(getString(R.string.tool_junk_clean), R.drawable.ic_tool_clean, ToolUIModel.ClickType.CLEAN));
        clean.add(new ToolUIModel(getString(R.string.tool_battery), R.drawable.ic_tool_battery, ToolUIModel.ClickType.BATTERY));
        clean.add(new ToolUIModel(getString(R.string.tool_volume), R.drawable.ic_tool_volume, ToolUIModel.ClickType.VOLUME));
        // The app manager entry appears only when the SCAN_APP feature is enabled.
        if (FeatureToggle.isEnabled(Feature.SCAN_APP)){
            clean.add(new ToolUIModel(getString(R.string.tool_app_manager), R.drawable.ic_tool_app, ToolUIModel.ClickType.APP));
        }
        clean.add(new ToolUIModel(getString(R.string.tool_cpu_cooler), R.drawable.ic_tool_cpu_cooling, ToolUIModel.ClickType.CPU_COOLING));
        // 强力工具
        List<ToolUIModel> tool = new LinkedList<>();
        tool.add(new ToolUIModel(getString(R.string.tool_picture_clean), R.drawable.ic_tool_pic_clean, ToolUIModel.ClickType.PIC_CLEAN));
        tool.add(new ToolUIModel(getString(R.string.tool_qq), R.drawable.ic_tool_qq, ToolUIModel.ClickType.QQ));

        // The platform code picks two of the three short-video entries: 1 adds WATER_MELON and KS,
        // 2 adds TIKTOK and KS, and 3 adds TIKTOK and WATER_MELON. Any other value adds none of
        // them.
        int tikTok_versionCode = AppUtils.getVideoPlatform(requireContext());
        if (tikTok_versionCode == 1){
            tool.add(new ToolUIModel(getString(R.string.tool_water_melon), R.drawable.ic_tool_water_melon, ToolUIModel.ClickType.WATER_MELON));
            tool.add(new ToolUIModel(getString(R.string.tool_ks), R.drawable.ic_tool_ks, ToolUIModel.ClickType.KS));
        } else if (tikTok_versionCode == 2){
            tool.add(new ToolUIModel(getString(R.string.tool_tiktok), R.drawable.ic_tool_tiktok, ToolUIModel.ClickType.TIKTOK));
            tool.add(new ToolUIModel(getString(R.string.tool_ks), R.drawable.ic_tool_ks, ToolUIModel.ClickType.KS));
        } else if (tikTok_versionCode == 3){
            tool.add(new ToolUIModel(getString(R.string.tool_tiktok), R.drawable.ic_tool_tiktok, ToolUIModel.ClickType.TIKTOK));
            tool.add(new ToolUIModel(getString(R.string.tool_water_melon), R.drawable.ic_tool_water_melon, ToolUIModel.ClickType.WATER_MELON));
        }

        tool.add(new ToolUIModel(getString(R.string.tool_wechat), R.drawable.ic_tool_wechat, ToolUIModel.ClickType.WECHAT));
        // 安全防御
        List<ToolUIModel> safety = new LinkedList<>();
        safety.add(new ToolUIModel(getString(R.string.tool_virus), R.drawable.ic_tool_virus, ToolUIModel.ClickType.VIRUS, StringDecoder.decode("")));
        // The red envelope entry is added only when the app's metadata value differs from the
        // decoded constant.
        if (!StringDecoder.decode("").equals(AppInfo.getMetaData(requireContext(), StringDecoder.decode("")))) {
            safety.add(new ToolUIModel(getString(R.string.tool_red_envelope), R.drawable.ic_tool_red_envelope, ToolUIModel.ClickType.RED_ENVELOPE, StringDecoder.decode("")));
        }

        chestItems = new ArrayList<>();
        // Display order is the tool section (1001), then the clean section (1004), then the
        // section without a tool list (1002), then the safety section (1003).
        chestItems.add(new ToolChestUIModel(StringDecoder.decode(""), 1001, tool));
        chestItems.add(new ToolChestUIModel(StringDecoder.decode(""), 1004, clean));
        chestItems.add(new ToolChestUIModel(StringDecoder.decode(""), 1002));
        chestItems.add(new ToolChestUIModel(StringDecoder.decode(""), 1003, safety));
    }

    /**
     * Must run after buildData, because the adapter is built from chestItems.
     */
    public final void setupRecyclerView() {
        toolList.setItemAnimator(null);
        toolList.setLayoutManager(new LinearLayoutManager(requireContext()));
        toolList.addItemDecoration(new DividerDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        adapter = new ToolChestAdapter(chestItems);
        toolList.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool_chest;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        // Stores the current time under a decoded key, then rebuilds the data and swaps in a new
        // adapter so the list reflects the current toggle, platform and metadata.
        if (event.getType() == 1020) {
            SpUtils.putLong(requireContext(), StringDecoder.decode(""), System.currentTimeMillis());
            buildData();
            adapter = new ToolChestAdapter(chestItems);
            toolList.setAdapter(adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onToolItemClick(CleanEvent<ToolUIModel.ClickType, Integer> event) {
        // Type 9001 carries the tapped tool's ClickType as the pair's first value. Other event
        // types and a null type are ignored.
        if (event.getType() != 9001) {
            return;
        }

        ToolUIModel.ClickType type = event.getData().first;
        if (type == null) {
            return;
        }

        switch (type) {
            case CLEAN:
                RubbishActivity.start(requireContext());
                break;
            case BATTERY:
                BatteryOptimizationActivity.start(requireContext());
                break;
            case APP:
                AppManagerActivity.start(requireContext());
                break;
            case TIKTOK:
                TikTokActivity.start(requireContext());
                break;
            case KS:
                KSActivity.start(requireContext());
                break;
            case WATER_MELON:
                WaterMelonVideoActivity.start(requireContext());
                break;
            case CPU_COOLING:
                CPUCoolActivity.start(requireContext());
                break;
            case VOLUME:
                VolumeActivity.start(requireContext());
                break;
            case QQ:
                QQScanActivity.startScan(requireContext());
                break;
            case PIC_CLEAN:
                PictureScanningActivity.start(requireContext());
                break;
            case WECHAT:
                WXScanActivity.startScan(requireContext());
                break;
            case VIRUS:
                VirusScanningActivity.start(requireContext());
                break;
            case RED_ENVELOPE:
                RedEnvelopeActivity.start(requireContext());
                break;
            // A ClickType with no case here throws with the type in the message, so every type
            // added in buildData needs a case.
            default:
                throw new IllegalArgumentException(StringDecoder.decode("") + type);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes item 2, the section without a tool list, each time the page becomes visible.
        // The size check skips this before chestItems has that many sections, and a failing notify
        // is only logged.
        if (isVisibleToUser && adapter != null && 2 < chestItems.size()) {
            try {
                adapter.notifyItemChanged(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
