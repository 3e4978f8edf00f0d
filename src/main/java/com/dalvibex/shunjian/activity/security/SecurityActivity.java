/*
 * Shows a security screen that lists missing device permissions as repair suggestions and offers
 * tools to open. The list is rebuilt each time the screen resumes. onResume samples accessibility,
 * lock, storage, app-list, notification, overlay and usage-access states into fields. buildEntries
 * turns those flags into a repair group, a use group and an ad entry, and updateRiskView draws the
 * header from the repair-item count before the adapter gets the new list. Row clicks arrive as
 * CleanEvent posts of type SecurityEntryAdapter.EVENT_ITEM_CLICK: use items open other screens,
 * and suggestion items show a permission dialog whose confirm step builds a one-option dialog,
 * with PermissionFlags.requesting held true while it is open.
 */
package com.dalvibex.shunjian.activity.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;
import com.library.bi.R;
import com.mid.ability.extrap.utils.IAccessibilityService;
import com.dalvibex.shunjian.activity.AppManagerActivity;
import com.dalvibex.shunjian.activity.GameBoosterActivity;
import com.dalvibex.shunjian.activity.NotificationActivity;
import com.dalvibex.shunjian.activity.PictureScanningActivity;
import com.dalvibex.shunjian.activity.RubbishActivity;
import com.dalvibex.shunjian.activity.im.WXScanActivity;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel;
import com.dalvibex.shunjian.model.security.SecurityEntryUiModel;

import lib.rom.support.feature.check.FeatureChecker;
import lib.rom.support.feature.check.Feature;
import lib.clean.core.StringDecoder;
import core.clean.app.util.event.CleanEvent;
import support.app.common.feature.check.FeatureCheck;
import app.common.core.adapter.SecurityEntryAdapter;
import app.cleaner.common.helper.view.ViewUtils;
import support.dialog.request.DialogRequestFactory;
import support.dialog.request.fragment.DialogFragmentFactory;
import support.dialog.request.model.DialogRequest;
import support.dialog.request.status.DeviceStatus;
import support.dialog.request.type.PermissionMode;
import core.dialog.ui.builder.DialogBuilder;
import support.dialog.ui.builder.option.model.DialogOption;
import modules.grant.core.PermissionGrant;
import support.permission.core.constants.PermissionConstants;
import lib.ads.sdk.PermissionFlags;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State is kept in public fields and rebuilt on each resume; the bus subscription opened in
 * initView is closed in onDestroy.
 */
public class SecurityActivity extends BaseActivity {
    /**
     * SecurityActivity_ViewBinding assigns these view fields directly, so they cannot be private.
     */
    @BindView(R.id.risk_count_text)
    public TextView riskCountText;
    @BindView(R.id.risk_count_suggestion)
    public TextView riskCountSubtitle;
    @BindView(R.id.risk_done_star)
    public ImageView riskDoneStar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.top_bg)
    public AppCompatImageView mTopBg;
    /**
     * Null until initRecyclerView runs; onResume skips setData while it is null.
     */
    public SecurityEntryAdapter adapter;

    /**
     * Repair suggestions from the last buildEntries; its size is the risk count used by the
     * header, the star and the tracking event.
     */
    public List<SecurityEntryItemUiModel> itemUiModels;
    /**
     * Groups handed to the adapter, replaced by a fresh list on each buildEntries and cleared in
     * onDestroy.
     */
    public List<SecurityEntryUiModel> entryUiModels;

    /**
     * These flags are written in onResume and read by buildEntries, so they must be sampled before
     * entries are built.
     */
    public boolean accessibilityEnabled = false;
    public boolean lockEnabled = false;
    public boolean storagePermissionGranted;
    public boolean appManagerAllowed;
    public boolean overlayAllowed;
    public boolean notificationAllowed;
    public boolean usageAccessGranted;

    public static void start(Context context) {
        Intent starter = new Intent(context, SecurityActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        initStatusBar();
        setTitle(getString(R.string.security_center));
        // Registering here lets onSecurityItemClick receive click events; the matching unregister
        // in onDestroy stops the bus from holding the finished activity.
        EventBus.getDefault().register(this);
        // The adapter starts empty; it receives data only in onResume.
        setupViews();
    }

    public final void setupViews() {
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so click events stop reaching this instance while it
        // is torn down.
        EventBus.getDefault().unregister(this);
        // Only a non-empty list is cleared and dropped; an empty one stays referenced.
        if (entryUiModels != null && !entryUiModels.isEmpty()) {
            entryUiModels.clear();
            entryUiModels = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // must before build entities
        accessibilityEnabled = DeviceStatus.isServiceEnabled(this, IAccessibilityService.class);
        lockEnabled = DeviceStatus.isLockEnabled(this);
        storagePermissionGranted = PermissionGrant.hasPermissions(this, PermissionConstants.STORAGE);
        appManagerAllowed = DeviceStatus.isAppManagerAllowed(this);
        notificationAllowed = DeviceStatus.isNotificationAllowed(this);
        // VERSION_CODES.M is API 23; below it the flag is true, so no overlay suggestion is ever
        // added there.
        overlayAllowed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? DeviceStatus.isOverlayAllowed(this) :
                true; // considered on lower apis allowed as default
        usageAccessGranted = DeviceStatus.isUsageAccessGranted(this);

        // Entries must be built before updateRiskView, because the header reads itemUiModels, and
        // before setData, which takes the new entryUiModels.
        buildEntries();
        updateRiskView();
        if (adapter != null)
            adapter.setData(entryUiModels);
    }

    public final void buildEntries() {
        entryUiModels = new LinkedList<>(); // should recreate those entries every time

        // repaired entry
        SecurityEntryUiModel repairedEntry = new SecurityEntryUiModel(StringDecoder.decode(""), SecurityEntryUiModel.SecurityEntryType.REPAIR);

        itemUiModels = new LinkedList<>();
        // Each suggestion is added when its flag is false and, where checked, its feature is
        // supported. Example: storage and notifications denied, all else granted and supported,
        // gives two items and a risk count of 2.
        if (FeatureChecker.isSupported(Feature.ACCESSIBILITY) && !accessibilityEnabled)
            itemUiModels.add(new SecurityEntryItemUiModel(R.drawable.ic_security_firewall, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_FIREWALL));
        // The locker suggestion needs both usage access and lock to be off, so granting usage
        // access hides it even while lock stays disabled.
        if (FeatureCheck.isLockerSupported() && !usageAccessGranted && !lockEnabled)
            itemUiModels.add(new SecurityEntryItemUiModel(R.drawable.ic_security_locker, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_LOCKER));
        if (!storagePermissionGranted)
            itemUiModels.add(new SecurityEntryItemUiModel(R.drawable.ic_security_storage, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_STORAGE));
        if (!appManagerAllowed) {
            itemUiModels.add(new SecurityEntryItemUiModel(R.drawable.ic_security_app_list, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_APP_LIST));
        }
        if (!overlayAllowed)
            itemUiModels.add(new SecurityEntryItemUiModel(R.drawable.ic_security_overlay, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_OVRELAY));
        if (!notificationAllowed)
            itemUiModels.add(new SecurityEntryItemUiModel(R.drawable.ic_security_noti, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_NOTI));
        // This shares usageAccessGranted with the locker check, so granting usage access removes
        // both suggestions together.
        if (FeatureCheck.isOpsSupported() && !usageAccessGranted)
            itemUiModels.add(new SecurityEntryItemUiModel(R.drawable.ic_security_ops, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_OPS));

        // The group holds the same list object as itemUiModels, so the risk count equals this
        // group's item count.
        repairedEntry.setItemUiModelList(itemUiModels);

        // used entry
        SecurityEntryUiModel usedEntry = new SecurityEntryUiModel(StringDecoder.decode(""), SecurityEntryUiModel.SecurityEntryType.USE);
        List<SecurityEntryItemUiModel> usedItems = new LinkedList<>();
        // Storage access unlocks two tools and app-manager access one; with neither, the use group
        // stays empty and is left out.
        if (storagePermissionGranted) {
            usedItems.add(new SecurityEntryItemUiModel(R.drawable.ic_security_wx, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.USE_WX));
            usedItems.add(new SecurityEntryItemUiModel(R.drawable.ic_security_pic, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.USE_PIC));
        }
        if (appManagerAllowed)
            usedItems.add(new SecurityEntryItemUiModel(R.drawable.ic_security_app_manager, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SecurityEntryItemUiModel.SecurityEntryItemType.USE_APP_MANAGER));
        usedEntry.setItemUiModelList(usedItems);

        // Empty groups are skipped, so the adapter gets one to three entries and the ads entry is
        // last in every case.
        if (!repairedEntry.getItemUiModelList().isEmpty())
            entryUiModels.add(repairedEntry);
        if (!usedEntry.getItemUiModelList().isEmpty())
            entryUiModels.add(usedEntry);
        entryUiModels.add(new SecurityEntryUiModel(StringDecoder.decode(""), SecurityEntryUiModel.SecurityEntryType.ADS));

        // Tracks the suggestion count as text, e.g. three suggestions send "3".
        PageTrackUtils.trackElement(this, PageClickType.APP_WARNING.getEventName(), String.valueOf(itemUiModels.size()));
    }

    public final void updateRiskView() {
        // The star shows only when there are no suggestions; GONE removes it from layout
        // otherwise.
        ViewUtils.setVisibility(riskDoneStar, getRiskCount() == 0 ? View.VISIBLE : View.GONE);

        updateRiskHeader();
    }

    public final void updateRiskHeader() {
        // Zero risks give the safe header; any other count gives the warning header with a styled
        // count.
        if (getRiskCount() == 0) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            riskCountText.setText(StringDecoder.decode(""));
            mTopBg.setImageResource(R.drawable.bg_security_safe);
            // INVISIBLE hides the subtitle but keeps its space, so the header height does not
            // change between the two states.
            riskCountSubtitle.setVisibility(View.INVISIBLE);
        } else {
            setStatusBarColor(ContextCompat.getColor(this, R.color.color_warning));
            mTopBg.setImageResource(R.drawable.bg_security_risk);
            // The count is passed as a Float; MessageFormat formats numbers with the locale's
            // NumberFormat, so 2.0f is written as 2.
            SpannableStringBuilder builder = new SpannableStringBuilder(MessageFormat.format(StringDecoder.decode(""), getRiskCount()));
            // All three spans cover start 0 to end 1, exclusive at both ends, so size, colour and
            // bold apply to the first character only.
            builder.setSpan(new AbsoluteSizeSpan(ViewUtils.getDimensionPx(this, R.dimen.risk_count_size)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color.parseColor throws IllegalArgumentException on text it cannot parse.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskCountText.setText(builder);
            // LinkMovementMethod makes any clickable spans in the text react to taps.
            riskCountText.setMovementMethod(LinkMovementMethod.getInstance());
            riskCountSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty gives 0; otherwise the list size as a float, e.g. 3 items gives 3.0.
     */
    public final float getRiskCount() {
        if (itemUiModels == null || itemUiModels.isEmpty())
            return 0;
        else
            return itemUiModels.size();
    }

    public final void initRecyclerView() {
        // With no item animator, replacing the whole list on each resume redraws rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecurityEntryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSecurityItemClick(CleanEvent<SecurityEntryItemUiModel.SecurityEntryItemType, Integer> event) {
        // Other event types are ignored. The item type is the Pair's first value; its Integer
        // second value is not read here.
        if (event.getType() == SecurityEntryAdapter.EVENT_ITEM_CLICK) {
            // A null item type falls through and nothing happens.
            SecurityEntryItemUiModel.SecurityEntryItemType type = event.getData().first;
            if (type != null) {
                switch (type) {
                    // Opens its screen without a tracking event, unlike the other use branches,
                    // which track a click before starting their screen.
                    case USE_GAME:
                        GameBoosterActivity.start(SecurityActivity.this);
                        break;
                    case USE_WX:
                        PageTrackUtils.trackElement(SecurityActivity.this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        WXScanActivity.startScan(SecurityActivity.this);
                        break;
                    case USE_RUBBISH:
                        PageTrackUtils.trackElement(SecurityActivity.this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        RubbishActivity.start(SecurityActivity.this);
                        break;
                    case USE_APP_MANAGER:
                        PageTrackUtils.trackElement(SecurityActivity.this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        AppManagerActivity.start(SecurityActivity.this);
                        break;
                    case USE_PIC:
                        PageTrackUtils.trackElement(SecurityActivity.this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        PictureScanningActivity.start(SecurityActivity.this);
                        break;
                    case USE_NOTI_CLEAN:
                        PageTrackUtils.trackElement(SecurityActivity.this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        NotificationActivity.launch(SecurityActivity.this);
                        break;
                    case SUGGEST_FIREWALL:
                        // Raised before the dialog shows; both the cancel and dismiss callbacks
                        // lower it again.
                        PermissionFlags.requesting = true;
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        // Only this request names a required permission, the accessibility service
                        // class; the other suggestion requests set a title instead.
                        DialogRequest request = DialogRequestFactory.create(this);
                        request.setRequiredPermission(IAccessibilityService.class);
                        request.setPermissionMode(PermissionMode.NONE);
                        request.setCancelable(false);
                        // Confirm builds the follow-up dialog in createFirewallDialog from the
                        // request's callback argument.
                        request.setOnConfirm(originalRequest -> createFirewallDialog(originalRequest));
                        request.setOnCancel(originalRequest -> PermissionFlags.requesting = false);
                        request.setOnDismiss(originalRequest -> PermissionFlags.requesting = false);
                        request.show();
                        break;
                    case SUGGEST_STORAGE:
                        PermissionFlags.requesting = true;
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        // The request variable declared in the firewall case stays in scope for
                        // later cases, so each one assigns it before use.
                        request = DialogRequestFactory.create(this);
                        request.setPermissionMode(PermissionMode.NONE);
                        request.setTitle(StringDecoder.decode(""));
                        request.setOnConfirm(originalRequest -> createStorageDialog(originalRequest));
                        request.setCancelable(false);
                        // Besides lowering the flag, cancel posts a CleanEvent of type 1015
                        // carrying Pair(1, 1); dismiss only lowers the flag.
                        request.setOnCancel(originalRequest -> {
                            PermissionFlags.requesting = false;
                            EventBus.getDefault().post(new CleanEvent<>(1015, new Pair<>(1, 1)));
                        });
                        request.setOnDismiss(originalRequest -> PermissionFlags.requesting = false);
                        request.show();
                        break;
                    // This case and the three after it follow the storage pattern with their own
                    // title and confirm builder, without the extra cancel event.
                    case SUGGEST_APP_LIST:
                        PermissionFlags.requesting = true;
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        request = DialogRequestFactory.create(this);
                        request.setPermissionMode(PermissionMode.NONE);
                        request.setTitle(StringDecoder.decode(""));
                        request.setCancelable(false);
                        request.setOnConfirm(originalRequest -> createAppListDialog(originalRequest));
                        request.setOnCancel(originalRequest -> PermissionFlags.requesting = false);
                        request.setOnDismiss(originalRequest -> PermissionFlags.requesting = false);
                        request.show();
                        break;
                    case SUGGEST_LOCKER:
                        PermissionFlags.requesting = true;
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        request = DialogRequestFactory.create(this);
                        request.setTitle(StringDecoder.decode(""));
                        request.setPermissionMode(PermissionMode.NONE);
                        request.setCancelable(false);
                        // Confirm builds the locker dialog from createLockerDialog.
                        request.setOnConfirm(originalRequest -> createLockerDialog(originalRequest));
                        request.setOnCancel(originalRequest -> PermissionFlags.requesting = false);
                        request.setOnDismiss(originalRequest -> PermissionFlags.requesting = false);
                        request.show();
                        break;
                    case SUGGEST_OVRELAY:
                        PermissionFlags.requesting = true;
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        request = DialogRequestFactory.create(this);
                        request.setPermissionMode(PermissionMode.NONE);
                        request.setTitle(StringDecoder.decode(""));
                        request.setCancelable(false);
                        // Confirm builds the overlay dialog from createOverlayDialog.
                        request.setOnConfirm(originalRequest -> createOverlayDialog(originalRequest));
                        request.setOnCancel(originalRequest -> PermissionFlags.requesting = false);
                        request.setOnDismiss(originalRequest -> PermissionFlags.requesting = false);
                        request.show();
                        break;
                    case SUGGEST_NOTI:
                        PermissionFlags.requesting = true;
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        request = DialogRequestFactory.create(this);
                        request.setPermissionMode(PermissionMode.NONE);
                        request.setTitle(StringDecoder.decode(""));
                        request.setCancelable(false);
                        // Confirm builds the notification dialog from createNotiDialog.
                        request.setOnConfirm(originalRequest -> createNotiDialog(originalRequest));
                        request.setOnCancel(originalRequest -> PermissionFlags.requesting = false);
                        request.setOnDismiss(originalRequest -> PermissionFlags.requesting = false);
                        request.show();
                        break;
                    // Usage-access suggestion; confirm builds its dialog from createOpsDialog.
                    case SUGGEST_OPS:
                        PermissionFlags.requesting = true;
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                        request = DialogRequestFactory.create(this);
                        request.setPermissionMode(PermissionMode.NONE);
                        request.setTitle(StringDecoder.decode(""));
                        request.setCancelable(false);
                        request.setOnConfirm(originalRequest -> createOpsDialog(originalRequest));
                        request.setOnCancel(originalRequest -> PermissionFlags.requesting = false);
                        request.setOnDismiss(originalRequest -> PermissionFlags.requesting = false);
                        request.show();
                        break;
                    // Item types with no case here, including any new enum value, are ignored.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each create method returns a fragment titled permission_dialog_title with one option. The
     * firewall option uses DialogOption(0, 5, null), and the others use first value 2 with their
     * own second value. The request argument is not read.
     */
    private DynamicDialogFragment createFirewallDialog(List request) {
        DialogBuilder b = DialogBuilder.create();
        b.addOption(StringDecoder.decode(""), new DialogOption(0, 5, null));
        return DialogFragmentFactory.create(this, R.string.permission_dialog_title, b);
    }

    /**
     * Storage option: DialogOption(2, 7, null).
     */
    private DynamicDialogFragment createStorageDialog(List request) {
        DialogBuilder b = DialogBuilder.create();
        b.addOption(StringDecoder.decode(""), new DialogOption(2, 7, null));
        return DialogFragmentFactory.create(this, R.string.permission_dialog_title, b);
    }

    /**
     * App list option: DialogOption(2, 12, null).
     */
    private DynamicDialogFragment createAppListDialog(List request) {
        DialogBuilder b = DialogBuilder.create();
        b.addOption(StringDecoder.decode(""), new DialogOption(2, 12, null));
        return DialogFragmentFactory.create(this, R.string.permission_dialog_title, b);
    }

    /**
     * Overlay option: DialogOption(2, 8, null).
     */
    private DynamicDialogFragment createOverlayDialog(List request) {
        DialogBuilder b = DialogBuilder.create();
        b.addOption(StringDecoder.decode(""), new DialogOption(2, 8, null));
        return DialogFragmentFactory.create(this, R.string.permission_dialog_title, b);
    }

    /**
     * Notification option: DialogOption(2, 9, null).
     */
    private DynamicDialogFragment createNotiDialog(List request) {
        DialogBuilder b = DialogBuilder.create();
        b.addOption(StringDecoder.decode(""), new DialogOption(2, 9, null));
        return DialogFragmentFactory.create(this, R.string.permission_dialog_title, b);
    }

    /**
     * Locker option: DialogOption(2, 11, null).
     */
    private DynamicDialogFragment createLockerDialog(List request) {
        DialogBuilder b = DialogBuilder.create();
        b.addOption(StringDecoder.decode(""), new DialogOption(2, 11, null));
        return DialogFragmentFactory.create(this, R.string.permission_dialog_title, b);
    }

    /**
     * Ops option: DialogOption(2, 10, null).
     */
    private DynamicDialogFragment createOpsDialog(List request) {
        DialogBuilder b = DialogBuilder.create();
        b.addOption(StringDecoder.decode(""), new DialogOption(2, 10, null));
        return DialogFragmentFactory.create(this, R.string.permission_dialog_title, b);
    }
}
