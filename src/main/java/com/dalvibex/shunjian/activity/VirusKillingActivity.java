/*
 * Lists detected risk categories and lets the user clear them, either all at once or one row at a
 * time. Deal-all is a chain of one-second Handler delays: clear app risks and refresh step 1,
 * clear system risks and refresh step 2, then request an accessibility or fallback permission. On
 * grant, everything is marked dealt and a timestamp is stored; on denial, only the finish screen
 * opens. Per-row clicks arrive as EventBus CleanEvents carrying the row position in the pair's
 * first value. The footer count is re-read from VirusManager after each step.
 */
package com.dalvibex.shunjian.activity;

import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mid.ability.extrap.utils.IAccessibilityService;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.VirusUiModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.clean.core.StringDecoder;
import lib.app.main.adapter.VirusAdapter;
import lib.app.main.ui.widget.decoration.VirusListDecoration;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import lib.app.main.util.security.virus.VirusManager;
import lib.permission.core.PermissionManager;
import lib.permission.core.style.PermissionStyle;
import lib.permission.core.request.PermissionRequest;
import support.dialog.request.status.DeviceStatus;
import lib.rom.support.feature.check.Feature;
import lib.rom.support.feature.check.FeatureChecker;
import lib.ads.sdk.PermissionFlags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirusKillingActivity extends BaseActivity {
    @BindView(R.id.virus_result_list)
    public LRecyclerView virusResultList;

    /**
     * Created in initData; updateStep needs it, so no step may run before initData.
     */
    public VirusAdapter adapter;

    /**
     * Row position taken from the last item-click event; it stays null until one arrives and is
     * unboxed when passed to updateStep.
     */
    public Integer pendingPosition;
    /**
     * Belongs to the footer rather than the bound layout, so initData finds it by hand.
     */
    public TextView countView;

    /**
     * The click wiring to deal_all_button, with debouncing, lives in the ViewBinding class.
     */
    @OnClick
    public void onDealAllClick() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        showLoading();
        // The Handler uses the calling (main) thread's looper, so each stage runs on the UI thread
        // one second after the previous one.
        new Handler().postDelayed(() -> killStageOne(), 1000);
    }

    private void killStageOne() {
        VirusManager.dealAppRisk(getApplicationContext());
        updateStep(1);
        new Handler().postDelayed(() -> killStageTwo(), 1000);
    }

    private void killStageTwo() {
        VirusManager.dealSystemRisk(getApplicationContext());
        updateStep(2);
        new Handler().postDelayed(() -> requestKillPermission(), 1000);
    }

    /**
     * step is one-based for the adapter but passed unchanged to refreshItem; for example, step 2
     * updates adapter item 1 and refreshes list position 2. Item clicks pass their event position
     * through the same rule.
     */
    public final void updateStep(int step) {
        adapter.updateItem(step - 1);
        virusResultList.refreshItem(step);
        // Event 1002 goes out after VirusManager has already changed, so subscribers that re-read
        // it see the new state.
        EventBus.getDefault().post(new CleanEvent<>(1002, new Pair<>("", "")));
        countView.setText(getString(R.string.risk_count, String.valueOf(VirusManager.getRiskCount(getApplicationContext()))));
    }

    // 请求所有的权限
    private void requestKillPermission() {
        hideLoading();
        // Both grant and deny callbacks reset this flag, so it stays true only while the request
        // is pending.
        PermissionFlags.requesting = true;
        PermissionRequest builder = PermissionManager.with(this);
        builder.setGuideStyle(PermissionStyle.DIALOG);
        builder.setGuideActivity(StormPermissionActivity.class);
        // On devices that support accessibility, the request targets IAccessibilityService;
        // otherwise an ordinary permission is asked for. In both cases a dialog guide and
        // StormPermissionActivity are used, and the request is required.
        if (FeatureChecker.isSupported(Feature.ACCESSIBILITY)) {
            builder.addServicePermission(IAccessibilityService.class, StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            builder.addPermission(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        builder.setRequired(true);
        builder.onGranted(permissions -> onPermissionGranted(permissions));
        builder.onDenied(permissions -> onPermissionDenied(permissions));
        builder.request();
    }

    /**
     * markAllDealt runs before event 1002 is posted, so listeners see every risk cleared; finish
     * ends this screen once the finish animation screen has been started.
     */
    public final void finishKilling() {
        SpUtils.putLong(this, StringDecoder.decode(""), System.currentTimeMillis());
        VirusManager.markAllDealt(getApplicationContext());
        EventBus.getDefault().post(new CleanEvent<>(1002, new Pair<>("", "")));
        FinishAnimationActivity.start(this, StringDecoder.decode(""));
        finish();
    }

    private void onPermissionGranted(List<String> permissions) {
        PermissionFlags.requesting = false;
        finishKilling();
        // Event 1006 is still posted after finish because finish only schedules destruction.
        EventBus.getDefault().post(new CleanEvent<>(1006, new Pair<>("", "")));
    }

    /**
     * Denial skips the timestamp and markAllDealt, so the risks stay recorded as undealt.
     */
    private void onPermissionDenied(List<String> permissions) {
        PermissionFlags.requesting = false;
        FinishAnimationActivity.start(this, StringDecoder.decode(""));
        finish();
    }

    /**
     * Same effects as onPermissionGranted, but attached to the per-row request in onItemClick.
     */
    private void onItemPermissionGranted(List<String> permissions) {
        PermissionFlags.requesting = false;
        finishKilling();
        EventBus.getDefault().post(new CleanEvent<>(1006, new Pair<>("", "")));
    }

    private void onItemPermissionDenied(List<String> permissions) {
        PermissionFlags.requesting = false;
        FinishAnimationActivity.start(this, StringDecoder.decode(""));
        finish();
    }


    @Override
    public void initData() {
        // Registration must come before any item click can arrive and is undone in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        setTitleText(getString(R.string.virus_scan));
        // A one-column vertical staggered grid lays the rows out as a plain list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        virusResultList.setLayoutManager(layoutManager);
        virusResultList.addDecoration(new VirusListDecoration(this));

        // Rows are added in the fixed order app (0), system (1), accessibility (2), each only when
        // it applies. Absent categories shift the positions: with no app risk, the system row sits
        // at adapter index 0.
        List<VirusUiModel> list = new ArrayList<>();
        if (VirusManager.hasAppRisk(getApplicationContext())) {
            list.add(new VirusUiModel().setVirusType(0));
        }

        if (VirusManager.hasSystemRisk(getApplicationContext())) {
            list.add(new VirusUiModel().setVirusType(1));
        }


        // The accessibility row appears only on Android M and later, and only while the service is
        // not enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isEnabled = DeviceStatus.isServiceEnabled(this, IAccessibilityService.class);
            if (!isEnabled) {
                list.add(new VirusUiModel().setVirusType(2));
            }
        }
        adapter = new VirusAdapter(list);
        virusResultList.setAdapter(adapter);

        View footer = LayoutInflater.from(this).inflate(R.layout.layout_virus_footer, null);
        countView = footer.findViewById(R.id.count_text);
        // This sets the initial count; updateStep rewrites the same text after each step.
        countView.setText(getString(R.string.risk_count, String.valueOf(VirusManager.getRiskCount(getApplicationContext()))));
        virusResultList.addFooterView(footer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_killing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onItemClick(CleanEvent event) {
        // Types 2001 and 2002 clear one category at once and refresh the row at the event
        // position. Type 2003 starts the same permission request as deal-all, but with the per-row
        // callbacks. Other types are ignored. The cast throws if first is not an Integer.
        switch (event.getType()) {
            case 2001:
                pendingPosition = (Integer) event.getData().first;
                VirusManager.dealAppRisk(getApplicationContext());
                EventBus.getDefault().post(new CleanEvent<>(1004, new Pair<>("", "")));
                updateStep(pendingPosition);
                break;
            case 2002:
                pendingPosition = (Integer) event.getData().first;
                VirusManager.dealSystemRisk(getApplicationContext());
                EventBus.getDefault().post(new CleanEvent<>(1005, new Pair<>("", "")));
                updateStep(pendingPosition);
                break;
            case 2003:
                pendingPosition = (Integer) event.getData().first;
                PermissionFlags.requesting = true;
                PermissionRequest builder = PermissionManager.with(this);
                builder.setGuideStyle(PermissionStyle.DIALOG);
                builder.setGuideActivity(StormPermissionActivity.class);
                if (FeatureChecker.isSupported(Feature.ACCESSIBILITY)) {
                    builder.addServicePermission(IAccessibilityService.class, StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    builder.addPermission(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                builder.setRequired(true);
                builder.onGranted(permissions -> onItemPermissionGranted(permissions));
                builder.onDenied(permissions -> onItemPermissionDenied(permissions));
                builder.request();
                break;
        }
    }
}
