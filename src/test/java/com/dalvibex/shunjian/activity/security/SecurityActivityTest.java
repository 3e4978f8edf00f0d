/*
 * Tests the security page and the device checks behind it. grantEverything sets, in shadow state,
 * every access the checks read: runtime permissions, overlay, the usage-stats app-op, and the
 * notification listener and accessibility service in secure settings. Tests then switch single
 * accesses off to make a risk appear. The first test follows an overlay risk from its row through
 * the permission dialog and settings, back to the feature rows. The other tests call DeviceStatus
 * and PermissionGrant directly, and check the main screen's shield across lifecycle restarts.
 */
package com.dalvibex.shunjian.activity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.MainActivity;
import com.dalvibex.shunjian.activity.PictureScanningActivity;
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel;
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel.SecurityEntryItemType;
import com.dalvibex.shunjian.model.security.SecurityEntryUiModel;
import com.mid.ability.extrap.utils.IAccessibilityService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import modules.grant.core.PermissionGrant;
import support.dialog.request.status.DeviceStatus;

/** The security page: the risks it lists are the device's, a risk's button asks for the access. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    /**
     * The package used in the app-op mode and in the component strings written to secure settings.
     */
    static final String PKG = "com.dalvibex.shunjian";

    private Application app;

    @Before
    public void bareDevice() {
        app = RuntimeEnvironment.getApplication();
        // Each test begins with usage access ignored.
        usage(AppOpsManager.MODE_IGNORED);
    }

    void usage(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PKG, mode);
    }

    /** The user gave every access the security page checks. */
    void grantEverything() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.QUERY_ALL_PACKAGES);
        ShadowSettings.setCanDrawOverlays(true);
        usage(AppOpsManager.MODE_ALLOWED);
        // The listener is recorded as this package's service.NotificationCleanListener component.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                PKG + "/" + PKG + ".service.NotificationCleanListener");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                PKG + "/" + IAccessibilityService.class.getName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps rows to their types so whole lists can be compared with Arrays.asList.
     */
    private static List<SecurityEntryItemType> types(List<SecurityEntryItemUiModel> items) {
        List<SecurityEntryItemType> types = new ArrayList<>();
        for (SecurityEntryItemUiModel item : items) {
            types.add(item.getSecurityEntryItemType());
        }
        return types;
    }

    @Test
    public void aRiskIsListedAndCrashesTheHeaderThenGrantingItThroughItsButtonLeavesTheFeatures() {
        grantEverything();
        // Every access is on except overlay, so exactly one risk should appear.
        ShadowSettings.setCanDrawOverlays(false);
        // Stops short of resume so the resume call can be checked on its own.
        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).create().start();
        SecurityActivity activity = controller.get();
        try {
            controller.resume();
            fail("the risk header spans the first character of a removed (empty) string");
        } catch (IndexOutOfBoundsException e) {
            assertEquals("setSpan (0 ... 1) ends beyond length 0", e.getMessage());
        }
        // The risk list is already built: only the overlay item, with REPAIR as the first entry's
        // type.
        assertEquals(Arrays.asList(SecurityEntryItemType.SUGGEST_OVRELAY), types(activity.itemUiModels));
        assertEquals(SecurityEntryUiModel.SecurityEntryType.REPAIR, activity.entryUiModels.get(0).getType());

        // the row's button (the adapter posts this), then the dialog's option
        EventBus.getDefault().post(new CleanEvent<>(10021, new Pair<>(SecurityEntryItemType.SUGGEST_OVRELAY, 1)));
        idle();
        // The dialog's option opens the overlay settings screen for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.perm_dialog_option).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // Overlay is allowed before the CANCELED result returns, so the page's fresh check sees it
        // granted.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        idle();
        // Resuming re-reads the device state: no risks are left, and the done star shows.
        controller.resume();
        assertTrue(activity.itemUiModels.isEmpty());
        assertEquals(View.VISIBLE, activity.riskDoneStar.getVisibility());

        RecyclerView list = activity.recyclerView;
        // Measuring and laying out the list at 720x1280 makes RecyclerView create view holders.
        // Without it, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(Arrays.asList(SecurityEntryItemType.USE_WX, SecurityEntryItemType.USE_PIC,
                SecurityEntryItemType.USE_APP_MANAGER), types(activity.adapter.getItems()));
        // rows: USE heading, WX, PIC ...
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.perm_entry_button).performClick();
        idle();
        // The PIC row's button opens PictureScanningActivity.
        assertEquals(PictureScanningActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksReadTheDeviceState() {
        // IGNORED makes usage access false.
        assertFalse(DeviceStatus.isUsageAccessGranted(app));
        usage(AppOpsManager.MODE_DEFAULT); // then the permission decides
        assertFalse(DeviceStatus.isUsageAccessGranted(app));
        // Under MODE_DEFAULT, holding PACKAGE_USAGE_STATS is enough to make it true.
        shadowOf(app).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        assertTrue(DeviceStatus.isUsageAccessGranted(app));

        // On the bare device each of these checks is false.
        assertFalse(DeviceStatus.isOverlayAllowed(app));
        assertFalse(DeviceStatus.isNotificationAllowed(app));
        assertFalse(DeviceStatus.isServiceEnabled(app, IAccessibilityService.class));
        assertFalse(DeviceStatus.isAppManagerAllowed(app));
        // Read storage is not held yet, so the call is false.
        assertFalse(PermissionGrant.hasPermissions(app, Manifest.permission.READ_EXTERNAL_STORAGE, ""));
        grantEverything();
        assertTrue(DeviceStatus.isOverlayAllowed(app));
        assertTrue(DeviceStatus.isNotificationAllowed(app));
        assertTrue(DeviceStatus.isServiceEnabled(app, IAccessibilityService.class));
        assertTrue(DeviceStatus.isAppManagerAllowed(app));
        assertTrue("an empty (removed) name counts as held",
                PermissionGrant.hasPermissions(app, Manifest.permission.READ_EXTERNAL_STORAGE, ""));

        // no Android API: what the user confirmed in the app
        assertFalse(DeviceStatus.isAutoStartGranted(app));
        assertFalse(DeviceStatus.isBackgroundPopupGranted(app));
        // The two confirmations are stored through SpUtils under DeviceStatus keys.
        SpUtils.put(app, DeviceStatus.KEY_AUTO_START, true);
        SpUtils.put(app, DeviceStatus.KEY_BACKGROUND_POPUP, true);
        assertTrue(DeviceStatus.isAutoStartGranted(app));
        assertTrue(DeviceStatus.isBackgroundPopupGranted(app));
    }

    @Test
    public void theShieldWarnsWhileAProtectionIsOffAndOpensTheSecurityPage() {
        // Usage access is ignored on the bare device, so a protection is off and the warning
        // shield is visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        View warning = main.findViewById(R.id.security_warning);
        View plain = main.findViewById(R.id.security_no_warning);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(View.GONE, plain.getVisibility());
        // Tapping the warning opens SecurityActivity.
        warning.performClick();
        assertEquals(SecurityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        grantEverything();
        // A full pause-to-resume cycle makes the screen re-evaluate the shield.
        controller.pause().stop().restart().resume();
        assertEquals("auto start and pop-ups are unconfirmed", View.VISIBLE, warning.getVisibility());
        SpUtils.put(app, DeviceStatus.KEY_AUTO_START, true);
        SpUtils.put(app, DeviceStatus.KEY_BACKGROUND_POPUP, true);
        controller.pause().stop().restart().resume();
        // Only with auto start and pop-ups confirmed as well does the plain shield replace the
        // warning.
        assertEquals(View.GONE, warning.getVisibility());
        assertEquals(View.VISIBLE, plain.getVisibility());
    }
}
