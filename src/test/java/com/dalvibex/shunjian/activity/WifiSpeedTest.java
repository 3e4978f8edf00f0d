/*
 * Tests the wifi speed test against a local HTTP server started for each test. Its address is
 * stored under SpeedTestService.KEY_SERVER so the service measures that server. runScanner opens
 * the scanner and runs the SpeedTestService it started by hand. The tests then wait with
 * JobTestSupport.await for either the scanner's result flag or its error prompt. The last test
 * calls the result screen's rating methods directly with chosen values.
 */
package com.dalvibex.shunjian.activity;

import static com.dalvibex.shunjian.activity.JobTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.service.SpeedTestService;
import com.sun.net.httpserver.HttpServer;

import app.clean.core.util.SpUtils;
import kits.clean.app.util.FeatureState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wifi speed test against the stub speed-test server (stubs/speedtest-server), started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTest {
    /**
     * JUnit builds a new instance for each test method, so this is read once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Looks up the server class by name and calls its static start(int) with 0, letting the
        // system pick a free port. The returned HttpServer reports the port actually bound.
        server = (HttpServer) Class.forName("SpeedTestServer").getMethod("start", int.class).invoke(null, 0);
        // Points the service at the server on the loopback address and the bound port.
        SpUtils.put(app, SpeedTestService.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // Usage-stats access is allowed for this uid and package in every test.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void theTestMeasuresTheServerAndItsResultLeadsToTheSpeedUp() throws Exception {
        WifiSpeedScannerActivity scanner = runScanner();
        // await polls until resultShown is set; by then ping, download and upload are all positive
        // and the feature is recorded as done.
        await(() -> scanner.resultShown);
        assertTrue(scanner.pingValue > 0);
        assertTrue(scanner.downloadSpeed > 0);
        assertTrue(scanner.uploadSpeed > 0);
        assertTrue(FeatureState.isWifiSpeedDone(app));

        // The scanner itself starts the result screen and passes the measured values as extras.
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WifiSpeedStateResultActivity.class.getName(), next.getComponent().getClassName());
        WifiSpeedStateResultActivity result = Robolectric.buildActivity(WifiSpeedStateResultActivity.class, next)
                .setup().get();
        // the three extras share one hidden key: the screen shows the speed written last, the upload's
        assertEquals(result.formatSize(scanner.uploadSpeed), result.wifiSpeedResultValue.getText().toString());

        // The start-speed-up button, once the looper idles, opens SpeedUpActivity.
        result.btnStartSpeedup.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SpeedUpActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownThePromptOffersRetryAndLeave() throws Exception {
        // With the server stopped before the run, the measurement fails and the scanner shows a
        // DynamicDialogFragment prompt instead of a result.
        server.stop(0);
        WifiSpeedScannerActivity scanner = runScanner();
        await(() -> prompt(scanner) != null);
        assertFalse(scanner.resultShown);

        // The positive button retries: it starts SpeedTestService again and closes the prompt,
        // which the next lines confirm.
        prompt(scanner).requireView().findViewById(R.id.perm_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent retry = shadowOf(app).getNextStartedService();
        assertNotNull("retry starts the test again", retry);
        await(() -> prompt(scanner) == null);
        // The retried run is started by hand with startId 2. The server is still down, so the
        // prompt comes back.
        Robolectric.buildService(SpeedTestService.class, retry).create().startCommand(0, 2);
        await(() -> prompt(scanner) != null);
        // The negative button leaves, finishing the scanner.
        prompt(scanner).requireView().findViewById(R.id.perm_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("leave closes the screen", scanner.isFinishing());
    }

    @Test
    public void theResultRatesTheDelayAndTheVideoSpeed() {
        // Built without extras, because only the two rating methods are exercised.
        WifiSpeedStateResultActivity result = Robolectric.buildActivity(WifiSpeedStateResultActivity.class).setup().get();
        // Traced delays: 120 is poor, 60 average, 40 good and 10 excellent, while 0 is rated poor
        // as well.
        double[] delays = {120, 60, 40, 10, 0};
        int[] ratings = {R.string.delay_poor, R.string.delay_average, R.string.delay_good,
                R.string.delay_excellent, R.string.delay_poor};
        for (int i = 0; i < delays.length; i++) {
            result.showTotalDelay(delays[i]);
            assertEquals(result.getString(ratings[i]), result.wifiSpeedResultContent.getText().toString());
        }
        double[] speeds = {3 * 1024 * 1024, 1.5 * 1024 * 1024, 600 * 1024, 100 * 1024, 0};
        int[] videoRatings = {R.string.video_quality_uhd, R.string.video_quality_hd, R.string.video_quality_sd,
                R.string.video_quality_low, R.string.video_no_result};
        // Each lower speed lands one band lower, so the progress index goes 3, 2, 1, 0 for UHD,
        // HD, SD and low. The zero speed gives index -1 (3 - 4) with the no-result text.
        for (int i = 0; i < speeds.length; i++) {
            result.showVideoSpeedResult(speeds[i], 0);
            assertEquals(3 - i, result.pbVideoSpeedResult.getCurIndex());
            assertEquals(result.getString(videoRatings[i]), result.tvVideoSpeedResultContent.getText().toString());
        }
    }

    /** Opens the scanner and runs the service it starts, as the system would. */
    private WifiSpeedScannerActivity runScanner() {
        WifiSpeedScannerActivity scanner = Robolectric.buildActivity(WifiSpeedScannerActivity.class).setup().get();
        // Robolectric records the started service instead of running it, so the test reads the
        // intent and runs the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SpeedTestService.class.getName(), service.getComponent().getClassName());
        // Flags 0 and startId 1 for the first run.
        Robolectric.buildService(SpeedTestService.class, service).create().startCommand(0, 1);
        return scanner;
    }

    private static DynamicDialogFragment prompt(WifiSpeedScannerActivity scanner) {
        for (Fragment fragment : scanner.getSupportFragmentManager().getFragments()) {
            // isAdded skips a fragment that is still listed but no longer attached, so null means
            // no prompt is showing.
            if (fragment instanceof DynamicDialogFragment && fragment.isAdded()) {
                return (DynamicDialogFragment) fragment;
            }
        }
        return null;
    }
}
