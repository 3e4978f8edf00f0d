/*
 * Runs the home screen: a header with a size or temperature readout and one action button, a
 * two-column grid of feature items, and a header row with two cards and an optional native ad.
 * refreshState walks a fixed order of stages (storage permission, junk scan, Wi-Fi speed-up, CPU
 * cool-down, clean-ready) and calls one show method, which restyles the header through applyState
 * and rebinds the button's click handler. The junk scan reports through onRubbishScanned. That
 * callback fills the static rubbishModels and posts the formatted total to updateHandler.
 * CleanEvents from EventBus and a broadcast receiver keep the readout current. initData registers
 * both listeners, and onDestroy must undo those registrations.
 */
package com.dalvibex.shunjian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.CPUCoolActivity;
import com.dalvibex.shunjian.activity.CleanMoreActivity;
import com.dalvibex.shunjian.activity.KSActivity;
import com.dalvibex.shunjian.activity.MainActivity;
import com.dalvibex.shunjian.activity.RubbishActivity;
import com.dalvibex.shunjian.activity.StormPermissionActivity;
import com.dalvibex.shunjian.activity.WifiSpeedScannerActivity;
import com.dalvibex.shunjian.activity.im.WXScanActivity;
import com.dalvibex.shunjian.base.BaseFragment;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.RubbishUiModel;
import com.dalvibex.shunjian.model.viewmodel.MainFragmentViewModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import kits.ad.core.AdListener;
import lib.ads.core.AdSize;
import lib.ads.core.NativeAdLoader;
import lib.clean.core.StringDecoder;
import kits.clean.app.adapter.MainItemAdapter;
import kits.clean.app.util.AdSwitch;
import kits.clean.app.util.FeatureState;
import kits.clean.app.util.display.DisplayUtils;
import core.clean.app.util.event.CleanEvent;
import app.clean.core.util.rubbish.RubbishScanner;
import kits.clean.app.util.scan.ScanTasks;
import app.clean.core.util.rubbish.SizeFormatter;
import kits.clean.app.widget.SpaceItemDecoration;
import kits.grant.check.PermissionChecker;
import kits.permission.request.PermissionRequests;
import kits.permission.request.builder.PermissionRequest;
import lib.permission.core.style.PermissionStyle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    public LRecyclerView mRecyclerView;
    @BindView(R.id.view_header)
    public ViewGroup viewHeader;
    @BindView(R.id.clean_image)
    public ImageView cleanImage;
    @BindView(R.id.img_top_bg)
    public ImageView imgTopBg;
    @BindView(R.id.img_line_bg)
    public ImageView imgLineBg;
    @BindView(R.id.arc_size)
    public TextView mArcSize;
    @BindView(R.id.arc_unit)
    public TextView mArcUnit;
    @BindView(R.id.arc_no_permission)
    public TextView mArcNoPermission;
    @BindView(R.id.btn_action)
    public Button btnAction;
    public ConstraintLayout wxCard;
    public ConstraintLayout ksCard;
    public RelativeLayout adContainer;
    /**
     * Static, so every instance shares one list. It is cleared and refilled on each scan result,
     * and cleared again on event 1014.
     */
    public static ArrayList<RubbishUiModel> rubbishModels = new ArrayList<>();
    /**
     * Message code written by onRubbishScanned and the only code updateHandler acts on.
     */
    public static int updateWhat = 101;
    public MainItemAdapter adapter;
    public MainFragmentViewModel viewModel;
    /**
     * True from the start of a scan in showLoadingState until onRubbishScanned runs. It blocks a
     * second scan, and it makes checkAndScan refresh the state instead of opening RubbishActivity.
     */
    public boolean isLoading = false;
    /**
     * Static flag that is false while a scan runs. Progress events of type 1010 are ignored while
     * it is true.
     */
    public static boolean isIdle = true;
    public View headerView;
    /**
     * 当前展示的状态
     * 1.垃圾扫描 2.wifi提速 3.cpu降温 4.可以清理
     */
    public int permissionState = 0;
    /**
     * Last value read by temperatureReceiver, already divided by 10 with integer division. For
     * example, an extra of 365 gives 36, and the missing-extra default of -1 gives 0.
     */
    public int temperature = 0;

    public static int getUpdateWhat() {
        return updateWhat;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. The scan result text is applied on that thread, and nothing happens once the
     * fragment is detached.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == getUpdateWhat()) {
                if (getActivity() == null) {
                    return;
                }
                String result = (String) msg.obj;
                // Splits the formatted size on a decoded separator. The first piece goes to the
                // size view, and the second piece plus a decoded suffix goes to the unit view.
                mArcSize.setText(result.split(StringDecoder.decode(""))[0]);
                mArcUnit.setText(result.split(StringDecoder.decode(""))[1] + StringDecoder.decode(""));
            }
        }

    };

    @Override
    public void initData() {
        ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.color_warning));
        viewModel = new MainFragmentViewModel();
        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        // Balanced by the unregister call in onDestroy. onEvent only receives events between those
        // two calls.
        EventBus.getDefault().register(this);

        //监听温度
        getActivity().registerReceiver(this.temperatureReceiver, new IntentFilter(StringDecoder.decode("")));

        // Two columns with 12dp spacing between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        mRecyclerView.addDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(12), 1));
        mRecyclerView.setLayoutManager(gridLayoutManager);

        adapter = new MainItemAdapter(viewModel.initMainItems(), this, getContext());
        mRecyclerView.setAdapter(adapter);

        // decorView only supplies layout parameters because attachToRoot is false. The header is
        // attached to the list as its header view instead.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_header, decorView, false);

        adContainer = headerView.findViewById(R.id.ads_layout);
        ksCard = headerView.findViewById(R.id.ks_card);
        wxCard = headerView.findViewById(R.id.wx_card);
        mRecyclerView.addHeaderView(headerView);
        // Must come after the three findViewById lookups, because bindCardClicks uses adContainer,
        // wxCard and ksCard.
        bindCardClicks();
    }

    /**
     * The ad load goes through AdSwitch.ifEnabled. Its second lambda does nothing and returns
     * null. The two cards open the WeChat scan and KSActivity screens.
     */
    public final void bindCardClicks() {
        AdSwitch.ifEnabled(this::loadNativeAdAction, () -> null);
        wxCard.setOnClickListener(this::openWxScan);
        ksCard.setOnClickListener(this::openKsClean);
    }

    /**
     * Shared restyling for every state. The status bar color, the size and unit visibility and the
     * button text color read permissionState, so callers set permissionState first. For example,
     * state 3 shows the size and unit views for the temperature, while state 2 hides them.
     */
    public final void applyState(int bgRes, int accentColor, int cleanRes, int btnBg, String btnText, String noPermText) {
        imgTopBg.setImageResource(bgRes);
        btnAction.setBackground(ContextCompat.getDrawable(getContext(), btnBg));
        btnAction.setText(btnText);
        imgLineBg.setBackgroundColor(ContextCompat.getColor(getContext(), accentColor));
        cleanImage.setImageResource(cleanRes);
        mArcNoPermission.setText(noPermText);
        ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(permissionState == 1 ? R.color.color_warning : R.color.colorAccent));
        mArcSize.setVisibility(permissionState == 1 || permissionState == 3 ? View.VISIBLE : View.GONE);
        mArcUnit.setVisibility(permissionState == 1 || permissionState == 3 ? View.VISIBLE : View.GONE);
        btnAction.setTextColor(permissionState == 1 ?
                ContextCompat.getColor(getContext(), R.color.btn_action_text_scanning) :
                ContextCompat.getColor(getContext(), R.color.colorAccent));
    }

    /**
     * The ad container becomes visible only when an ad is ready and is hidden again on failure.
     * Clicks on the ad need no handling here.
     */
    public final void loadNativeAd() {
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.load(adContainer.getContext(), StringDecoder.decode(""), AdSize.NATIVE_375x126, adContainer,
                new AdListener() {
                    @Override
                    public void onAdReady() {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailed(String code) {
                        adContainer.setVisibility(View.GONE);
                    }
                }, StringDecoder.decode(""));
    }

    private void openWxScan(View view) {
        WXScanActivity.startScan(requireContext());
    }

    private void openKsClean(View view) {
        KSActivity.start(requireContext());
    }

    /**
     * Returns a Kotlin Unit-typed value so that the method reference fits the function type
     * AdSwitch.ifEnabled expects.
     */
    private Unit loadNativeAdAction() {
        loadNativeAd();
        return null;
    }

    /**
     * With permission granted, this records the click, then opens RubbishActivity if no scan is
     * running, or refreshes the state if one is. Without permission, it shows a required,
     * non-cancelable dialog request.
     */
    public final void checkAndScan() {
        if (PermissionChecker.isGranted(getActivity(), StringDecoder.decode(""),
                StringDecoder.decode(""))) {
            PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
            if (!isLoading) {
                RubbishActivity.start(getActivity());
            } else {
                refreshState();
            }
        } else {
            PermissionRequest permissionRequest = PermissionRequests.with(requireActivity());
            permissionRequest.setStyle(PermissionStyle.DIALOG);
            permissionRequest.setPermissionActivity(StormPermissionActivity.class);
            permissionRequest.setPrompt(StringDecoder.decode(""), StringDecoder.decode(""));
            permissionRequest.setCancelable(false);
            permissionRequest.setRequired(true);
            permissionRequest.setCallback(this::onPermissionResult);
            permissionRequest.request();
        }
    }

    /**
     * The returned permission list is ignored, because refreshState checks the permission again
     * itself.
     */
    private void onPermissionResult(List permissions) {
        refreshState();
    }

    /**
     * 一键清理演示
     */

    public final void showCleanReady() {
        // State 4. Its tip comes from a string resource, and the no-permission text view is reused
        // to show it.
        applyState(R.drawable.bg_top_clean, R.color.colorAccent, R.drawable.ic_clean_ready,
                R.drawable.btn_action_bg, StringDecoder.decode(""), getString(R.string.clean_ready_tip));
        mArcNoPermission.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.colorAccent));
        btnAction.setOnClickListener(this::openCleanMore);
    }

    /**
     * Each stage repaints only when permissionState actually changes. Repeated calls from onResume
     * and from events therefore do not restart the scan or reset the header. The no-permission
     * branch leaves permissionState untouched.
     */
    public final void refreshState() {
        //如果没权限
        if (!PermissionChecker.isGrantedInFragment(this, StringDecoder.decode(""),
                StringDecoder.decode(""))) {
            mArcNoPermission.setVisibility(View.VISIBLE);
            mArcSize.setVisibility(View.GONE);
            mArcUnit.setVisibility(View.GONE);
            mArcNoPermission.setText(getString(R.string.no_storage_permission));
            btnAction.setOnClickListener(this::onCleanClick);
            return;
        }

        // The first unfinished stage wins. For example, if the junk scan is done but the Wi-Fi
        // speed-up is not, state 2 is shown whatever the CPU stage says.
        if (!FeatureState.isJunkCleanDone(requireActivity())) {
            if (permissionState != 1) {
                permissionState = 1;
                showLoadingState();
            }
            return;
        }
        if(!FeatureState.isWifiSpeedDone(getActivity())){
            if (permissionState != 2) {
                permissionState = 2;
                showWifiState();
            }
            return;
        }
        if (!FeatureState.isCpuCoolDone(getActivity())) {
            if (permissionState != 3) {
                permissionState = 3;
                showCpuState();
            }
            return;
        }

        // Reached only when all three stages report done.
        if (permissionState != 4) {
            permissionState = 4;
            showCleanReady();
        }
    }

    /**
     * WIFI加速演示
     */

    public final void showWifiState() {
        applyState(R.drawable.bg_top_wifi, R.color.colorAccent, R.drawable.ic_clean_wifi, R.drawable.btn_action_bg,
                StringDecoder.decode(""), StringDecoder.decode(""));
        // The button now opens the Wi-Fi speed screen instead of the scan.
        btnAction.setOnClickListener(this::openWifiSpeed);
    }

    private void openWifiSpeed(View view) {
        PageTrackUtils.trackElement(getActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        WifiSpeedScannerActivity.start(getActivity());
    }

    /**
     * Skips null intents, a detached fragment and any other action.
     */
    public BroadcastReceiver temperatureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            String action = intent.getAction();
            if (StringDecoder.decode("").equals(action)) {
                try {
                    //当前温度
                    temperature = intent.getIntExtra(StringDecoder.decode(""), -1) / 10;
                    // The text changes live only in state 3. In other states the value is just
                    // stored for showCpuState.
                    if (permissionState == 3) {
                        mArcSize.setText(String.valueOf(temperature));
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * CPU降温
     */

    public final void showCpuState() {
        applyState(R.drawable.bg_top_cpu, R.color.colorAccent, R.drawable.ic_clean_cpu,
                R.drawable.btn_action_bg, StringDecoder.decode(""), StringDecoder.decode(""));
        btnAction.setOnClickListener(this::openCpuCool);
        // Shows the stored temperature at once, since the receiver updates the text only after
        // permissionState is 3.
        mArcSize.setText(String.valueOf(temperature));
        mArcUnit.setText(StringDecoder.decode(""));
    }

    private void openCpuCool(View view) {
        PageTrackUtils.trackElement(getActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        CPUCoolActivity.start(getActivity());
    }

    /**
     * 垃圾扫描
     */

    public final void showLoadingState() {
        // Guard that keeps a scan already in progress from being started twice.
        if (isLoading) {
            return;
        }

        applyState(R.drawable.bg_top_scanning, R.color.color_warning, R.drawable.ic_clean_scanning,
                R.drawable.btn_action_bg_scanning, StringDecoder.decode(""), StringDecoder.decode(""));
        isLoading = true;
        // Placeholder text stays in the readout until progress events or the final result replace
        // it.
        mArcSize.setText(StringDecoder.decode(""));
        mArcUnit.setText(StringDecoder.decode(""));
        isIdle = false;
        // Results arrive in onRubbishScanned. In the meantime, isIdle being false lets the 1010
        // progress events update the readout.
        RubbishScanner.scan(getActivity(), this::onRubbishScanned);
        // Button taps route through onCleanClick to checkAndScan, which refreshes the state
        // instead of rescanning while isLoading is set.
        btnAction.setOnClickListener(this::onCleanClick);
    }

    /**
     * Clears both flags, then replaces the shared list. A null or empty result leaves the list
     * empty and the readout unchanged.
     */
    private void onRubbishScanned(ArrayList<RubbishUiModel> models) {
        isLoading = false;
        isIdle = true;
        rubbishModels.clear();
        if (models != null && models.size() > 0) {
            rubbishModels.addAll(models);
            // Adds getMb of the first four entries before formatting. For example, 120 + 30 + 5 +
            // 0 passes 155 to SizeFormatter.
            String result = SizeFormatter.format(models.get(0).getMb() + models.get(1).getMb()
                    + models.get(2).getMb() + models.get(3).getMb());
            Message message = new Message();
            message.what = updateWhat;
            message.obj = result;
            // The text is applied by updateHandler rather than here, which puts the view update on
            // the handler's thread.
            updateHandler.sendMessage(message);
        }
    }

    private void onCleanClick(View view) {
        PageTrackUtils.trackElement(getActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        checkAndScan();
    }


    private void openCleanMore(View view) {
        PageTrackUtils.trackElement(getActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        CleanMoreActivity.NAVIGATOR.start(getActivity());
    }


    /**
     * Undoes the receiver and EventBus registrations from initData and cancels pending scan tasks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(this.temperatureReceiver);
        ScanTasks.cancelAll();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Type 1014 refreshes the state and empties the shared list,
     * 1015 only refreshes, and 1010 carries a Long size in the second slot of its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        if (event.getType() == 1014) {
            refreshState();
            if (rubbishModels != null) {
                rubbishModels.clear();
            }
        }

        if (event.getType() == 1015) {
            refreshState();
        }

        if (event.getType() == 1010) {
            // Progress is ignored unless a scan is running.
            if (isIdle) {
                return;
            }
            String result = SizeFormatter.format((Long) event.getData().second);
            mArcSize.setText(result.split(StringDecoder.decode(""))[0]);
            mArcUnit.setText(result.split(StringDecoder.decode(""))[1]);
        }
    }

    /**
     * Refreshes on every return to the screen, so stages completed in other screens are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible again, the status bar gets the warning color in state
        // 1 and the accent color in any other state.
        if (isVisibleToUser) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(permissionState == 1 ? R.color.color_warning : R.color.colorAccent));
            }
        }
    }
}
