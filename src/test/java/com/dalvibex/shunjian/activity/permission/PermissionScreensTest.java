/*
 * Exercises the permission pre-dialogs, the help page and the guide screens. Each test starts from
 * a device without usage access or overlay permission and builds a plain FragmentActivity as the
 * caller. The caller triggers a request, and the test then opens the activity it started for
 * result, because Robolectric only records such starts. Every click is followed by idling the main
 * looper before asserting. The last test runs PermissionManager requests through their dialog, the
 * settings screen and the guide, then returns a result to the caller and checks which callback
 * fires.
 */
package com.dalvibex.shunjian.activity.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.StormPermissionActivity;
import com.mid.ability.extrap.utils.IAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import lib.permission.core.PermissionManager;
import lib.permission.core.engine.PermissionTask;
import lib.permission.core.request.PermissionRequest;
import lib.permission.core.style.PermissionStyle;

/** The pre-dialogs, the help page, the confirm dialog and the guide screens the permission requests open. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    /**
     * The app-op is set for this package name, so it has to match the package the checks query.
     */
    private static final String PKG = "com.dalvibex.shunjian";

    @Before
    public void bareDevice() {
        usage(AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(false);
    }

    /**
     * Sets the usage-stats app-op for this process uid: IGNORED means off and ALLOWED means on.
     */
    private static void usage(int mode) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PKG, mode);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentActivity caller() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Idles after setup so that anything posted during create, such as finishing at once, has
        // run before the test asserts.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String started(Activity from) {
        // Takes the next entry from the shadow's queue of started activities, so calls consume
        // starts in order.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void overlayPreDialogOpensWhileOverlayIsOffAndReturnsOk() {
        FragmentActivity residue = caller();
        // With overlay off the call returns false and starts the pre-dialog for result with
        // request code 3002.
        assertFalse(OverlayDialogActivity.requestOverlayPermission(residue));
        ShadowActivity.IntentForResult next = shadowOf(residue).getNextStartedActivityForResult();
        assertEquals(3002, next.requestCode);

        // Opening it with the recorded intent plays the part of the system launching it.
        OverlayDialogActivity dialog = open(OverlayDialogActivity.class, next.intent);
        assertFalse(dialog.isFinishing());
        assertEquals(dialog.getString(2131821260), dialog.title.getText().toString());
        dialog.conductBtn.performClick(); // its permission name is a removed string: nothing to ask
        idle();
        // Pressing the button finishes the pre-dialog with RESULT_OK.
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        ShadowSettings.setCanDrawOverlays(true);
        // With overlay on the call returns true, and the pre-dialog finishes at once when opened.
        assertTrue(OverlayDialogActivity.requestOverlayPermission(residue));
        assertTrue("overlay on: the pre-dialog leaves at once", open(OverlayDialogActivity.class, next.intent).isFinishing());
    }

    @Test
    public void speedPreDialogWithUsageAccessOffEndsInTheConfirmDialogAndTheHelpPage() {
        FragmentActivity wifi = caller();
        // Usage access is off, so the call returns true and starts the pre-dialog for result with
        // request code 3001.
        assertTrue(ConductSpeedDialogActivity.startIfNeeded(wifi));
        ShadowActivity.IntentForResult next = shadowOf(wifi).getNextStartedActivityForResult();
        assertEquals(3001, next.requestCode);

        ConductSpeedDialogActivity dialog = open(ConductSpeedDialogActivity.class, next.intent);
        dialog.conductBtn.performClick();
        idle();
        // The conduct button shows a confirm dialog, and its "dis like" option opens the
        // ProblemActivity help page.
        Dialog ensure = ShadowDialog.getLatestDialog();
        assertTrue(ensure.isShowing());
        ensure.findViewById(R.id.tv_permission_ensure_dis_like).performClick();
        idle();
        assertEquals(ProblemActivity.class.getName(), started(dialog));

        // A second press, this time with the confirm option, finishes the pre-dialog with
        // RESULT_OK.
        dialog.conductBtn.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_ensure_confirm).performClick();
        idle();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        ProblemActivity problem = open(ProblemActivity.class, new Intent());
        // The help page's request button shows the same confirm dialog, and confirming finishes
        // the page.
        problem.findViewById(R.id.btn_request_permission).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_ensure_confirm).performClick();
        idle();
        assertTrue(problem.isFinishing());

        usage(AppOpsManager.MODE_ALLOWED);
        // Once usage access is allowed, there is nothing to ask and the call returns false.
        assertFalse(ConductSpeedDialogActivity.startIfNeeded(wifi));
    }

    @Test
    public void aSpecialAccessOpensItsSettingsWithTheGuideOnTopAndReportsTheStateOnReturn() {
        List<String> outcome = new ArrayList<>();
        // as the Me tab's notification-access switch asks
        FragmentActivity me = caller();
        PermissionRequest notify = PermissionManager.with(me);
        notify.setStyle(PermissionStyle.DIALOG);
        notify.setCancelable(false);
        notify.setTargetActivity(CustomizePermissionActivity.class);
        // Request code 6 is passed on to the guide as its type extra, as asserted below.
        notify.setRequestCode(6);
        notify.onGranted(granted -> outcome.add("granted " + granted));
        notify.onDenied(denied -> outcome.add("denied " + denied));
        notify.start();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent guide = shadowOf(me).getNextStartedActivityForResult().intent; // the latest first
        ShadowActivity.IntentForResult settings = shadowOf(me).getNextStartedActivityForResult();
        // The settings screen and the guide are both started for result, so two entries wait in
        // the caller's queue.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.intent.getAction());
        assertEquals(CustomizePermissionActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(6, guide.getIntExtra(PermissionTask.EXTRA_GUIDE_TYPE, -1));
        CustomizePermissionActivity customize = open(CustomizePermissionActivity.class, guide);
        assertEquals("it reads the type under a removed (empty) key", -1, customize.guideType);
        // A tap on the guide's content closes it.
        customize.findViewById(android.R.id.content).performClick();
        assertTrue(customize.isFinishing());
        // The settings result is CANCELED and notification access is still off, so the
        // listener-service permission is denied.
        shadowOf(me).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("denied [android.permission.BIND_NOTIFICATION_LISTENER_SERVICE]", outcome.remove(0));

        // as the virus killing page asks for the accessibility service
        FragmentActivity virus = caller();
        PermissionRequest service = PermissionManager.with(virus);
        service.setGuideStyle(PermissionStyle.DIALOG);
        service.setGuideActivity(StormPermissionActivity.class);
        // Two empty strings are passed as the remaining arguments.
        service.addServicePermission(IAccessibilityService.class, "", "");
        service.setRequired(true);
        service.onGranted(granted -> outcome.add("granted " + granted));
        service.onDenied(denied -> outcome.add("denied " + denied));
        // This request is started with request() rather than start(), but it opens the same
        // dialog, settings and guide chain.
        service.request();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        guide = shadowOf(virus).getNextStartedActivityForResult().intent;
        settings = shadowOf(virus).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        StormPermissionActivity storm = open(StormPermissionActivity.class, guide);
        // The close button finishes the guide.
        storm.findViewById(R.id.btn_close).performClick();
        assertTrue(storm.isFinishing());
        // The service is enabled before the CANCELED result returns, and the request reports
        // granted. The state read on return decides the outcome, not the result code.
        Settings.Secure.putString(virus.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                PKG + "/" + IAccessibilityService.class.getName());
        shadowOf(virus).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("granted [" + IAccessibilityService.class.getName() + "]", outcome.remove(0));
        // Each request reported exactly once.
        assertTrue(outcome.isEmpty());
    }
}
