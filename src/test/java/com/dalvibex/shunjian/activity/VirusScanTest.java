/*
 * Drives the virus scan under Robolectric. The helpers install fake packages through the shadow
 * package manager and switch the global USB debugging setting. scan() runs the scanning screen and
 * polls until it launches its next screen. The two screen tests check where the scan ends with and
 * without risks, and how dealing with rows lowers the shown count. riskRules calls VirusManager
 * directly to fix which packages and settings count as risks, and how the scan-done state stored
 * through SpUtils expires.
 */
package com.dalvibex.shunjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.mid.ability.extrap.utils.IAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.clean.core.util.SpUtils;
import kits.clean.app.util.FeatureState;
import lib.app.main.util.ScanStateUtils;
import lib.app.main.util.security.virus.VirusManager;

/** Virus scan (issue 10): the scan and the risk list on a device with and without risks, then the risk rules. */
@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {

    private Application app;

    @Before
    public void setUp() {
        // Read in setUp so each test works on the Application that Robolectric provides for that
        // run.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A null installer with system false is what riskRules shows as a listed risk app, while a
     * store installer or the system flag keeps a package out of the list.
     */
    private void install(String pkg, String installer, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The installer is only recorded when one is given, so a null installer leaves the package
        // with none.
        if (installer != null) {
            app.getPackageManager().setInstallerPackageName(pkg, installer);
        }
    }

    /**
     * 1 switches USB debugging on, which VirusManager.hasSystemRisk reports as a risk.
     */
    private void adb(int on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, on);
    }

    /** Runs the scan screen to its end and returns the screen it opens. */
    private Intent scan() throws InterruptedException {
        Robolectric.buildActivity(VirusScanningActivity.class).setup();
        // Polls up to 150 times at 100 ms, about 15 seconds of real time. Each pass sleeps so work
        // off the main thread can progress, then idles the main looper so posted callbacks run,
        // and returns the first activity started.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the scan did not end");
    }

    private static String count(VirusKillingActivity screen) {
        // The view holds the formatted R.string.risk_count text, so tests compare it with
        // getString given the expected number as a string.
        return screen.countView.getText().toString();
    }

    /** A sideloaded app and USB debugging -> the list shows both and protection off, count 2; dealing clears it. */
    @Test
    public void risksAreListedAndDealtWith() throws Exception {
        // One sideloaded app plus debugging on gives a count of 2.
        install("com.example.sideload", null, false);
        adb(1);
        Intent next = scan();
        assertEquals(VirusKillingActivity.class.getName(), next.getComponent().getClassName());
        VirusKillingActivity screen = Robolectric.buildActivity(VirusKillingActivity.class, next).setup().get();
        RecyclerView.Adapter<?> rows = screen.adapter;
        // Three rows but a count of 2: the rows are the app, USB debugging and protection off, and
        // only the first two are counted.
        assertEquals(3, rows.getItemCount());
        assertEquals(app.getString(R.string.risk_count, "2"), count(screen));

        // findViewById on the list returns the first matching button, the app row's, so only the
        // app risk is dealt with and the count drops to 1.
        screen.virusResultList.findViewById(R.id.virus_risk_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.risk_count, "1"), count(screen));
        assertFalse(VirusManager.hasAppRisk(app));

        // The app's accessibility service is marked enabled in secure settings before "deal all",
        // the state in which the test expects every remaining risk to clear.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, IAccessibilityService.class).flattenToString());
        screen.findViewById(R.id.deal_all_button).performClick();
        // Advances the main looper clock by 4 seconds so delayed steps after "deal all" run; then
        // the count reads 0 and FinishAnimationActivity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(app.getString(R.string.risk_count, "0"), count(screen));
        assertEquals(FinishAnimationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ScanStateUtils.isVirusScanDone(app));
        // With the scan marked done, starting the scan again goes straight to CompleteActivity
        // instead of scanning.
        VirusScanningActivity.start(app);
        assertEquals(CompleteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A device without risks -> the scan ends on the result page. */
    @Test
    public void cleanDeviceGoesToTheResultPage() throws Exception {
        // A store-installed app with debugging untouched leaves nothing to report.
        install("com.example.store", "com.android.vending", false);
        assertEquals(CompleteActivity.class.getName(), scan().getComponent().getClassName());
        assertTrue(ScanStateUtils.isVirusScanDone(app));
    }

    /** What counts as a risk, that dealing with one is remembered, and the 10-minute "scanned" window. */
    @Test
    public void riskRules() {
        install("com.example.store", "com.android.vending", false);
        install("com.example.system", null, true);
        // Only store-installed and system packages are present, so there is no risk yet.
        assertFalse(VirusManager.hasRisk(app));
        install("com.example.sideload", null, false);
        assertEquals(List.of("com.example.sideload"), VirusManager.riskApps(app));
        adb(1);
        // Debugging on adds the system risk: one app risk plus one system risk gives 2.
        assertTrue(VirusManager.hasSystemRisk(app));
        assertEquals(2, VirusManager.getRiskCount(app));

        VirusManager.dealAppRisk(app);
        VirusManager.dealSystemRisk(app);
        // Dealing with both clears every risk. The next install is listed alone, so the dealt
        // package stays dealt with and the count is 1.
        assertFalse(VirusManager.hasRisk(app));
        install("com.example.sideload2", null, false);
        assertEquals(List.of("com.example.sideload2"), VirusManager.riskApps(app));
        assertEquals(1, VirusManager.getRiskCount(app));

        // markAllDealt clears the new app risk as well and records the scan as done.
        VirusManager.markAllDealt(app);
        assertFalse(VirusManager.hasRisk(app));
        assertTrue(ScanStateUtils.isVirusScanDone(app));
        // Backdating the stored scan time by 11 minutes, past the 10-minute window, turns
        // isVirusScanDone false, so that check reads this timestamp.
        SpUtils.put(app, FeatureState.KEY_VIRUS_SCAN_TIME, System.currentTimeMillis() - 11 * 60 * 1000L);
        assertFalse(ScanStateUtils.isVirusScanDone(app));
    }
}
