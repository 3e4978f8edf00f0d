/*
 * Covers short-video cache cleaning for three apps. Each cleaner screen scans one app's cache
 * folder into three size categories. Its clear button opens a cleaning animation that deletes the
 * files and then moves on to the finish animation. A recent-clean mark sends every cleaner
 * straight to the result page. Two helpers run the screen flow per class, reading the public
 * mClearButton and sizes fields by reflection. The remaining tests check the folder and category
 * rules through TaskHelper, leaving a screen mid-scan while ScanGate holds the worker, and the
 * platform chooser together with the tools tab.
 */
package com.dalvibex.shunjian.activity;

import static com.dalvibex.shunjian.activity.JobTestSupport.await;
import static com.dalvibex.shunjian.activity.JobTestSupport.file;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalvibex.shunjian.fragment.ToolChestFragment;
import com.dalvibex.shunjian.model.ToolUIModel;
import com.squareup.component.common.core.util.VideoPlatformKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.clean.core.util.SpUtils;
import h.u.a.q.CleanCoolingUtils;
import kits.clean.app.util.FeatureState;
import lib.clean.core.utils.file.TaskHelper;

/** Short-video cache clean (issue 9): the three cleaners' screens, then the folder, category and chooser rules. */
@RunWith(RobolectricTestRunner.class)
public class VideoCleanTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next intent started through the application and returns its class name, so each
     * call consumes one intent.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Cache files of pkg -> the screen shows their sizes per category; clear deletes them and goes on. */
    private void scanAndClean(Class<? extends Activity> screen, Class<? extends Activity> animation, String pkg)
            throws Exception {
        // Expected sums: thumbs 3000; logs 2000 + 500 = 2500, from a logs folder plus a .log file;
        // the rest 7000. The 900-byte file under files/ lies outside cache and must survive.
        String cache = "Android/data/" + pkg + "/cache/";
        File thumb = file(cache + "thumbs/a.jpg", 3000);
        File log = file(cache + "logs/b.txt", 2000);
        File log2 = file(cache + "c.log", 500);
        File rest = file(cache + "video/v.mp4", 7000);
        File kept = file("Android/data/" + pkg + "/files/keep", 900);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // getField finds public fields only and looks them up by name, so each screen class must
        // expose mClearButton and sizes as public.
        View clear = (View) screen.getField("mClearButton").get(activity);
        // Waits until the clear button shows before reading sizes.
        await(() -> clear.getVisibility() == View.VISIBLE);
        assertArrayEquals(new long[]{3000, 2500, 7000}, (long[]) screen.getField("sizes").get(activity));

        clear.performClick();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(animation.getName(), cleaning.getComponent().getClassName());
        // Building the animation screen starts the deletion. await polls until all four cache
        // files are gone, and then six seconds of looper time reach the finish animation.
        Robolectric.buildActivity(animation, cleaning).setup();
        await(() -> !thumb.exists() && !log.exists() && !log2.exists() && !rest.exists());
        assertTrue(kept.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(FinishAnimationActivity.class.getName(), next());
        // The clean also sets the recent-clean mark that cleanedRecentlyWindow relies on.
        assertTrue(CleanCoolingUtils.isCleanedRecently(app));
    }

    @Test
    public void tikTokScansAndCleans() throws Exception {
        scanAndClean(TikTokActivity.class, TikTokAnimationActivity.class, "com.ss.android.ugc.aweme");
    }

    @Test
    public void waterMelonScansAndCleans() throws Exception {
        scanAndClean(WaterMelonVideoActivity.class, WaterMelonAnimationActivity.class, "com.ss.android.article.video");
    }

    @Test
    public void ksScansAndCleans() throws Exception {
        scanAndClean(KSActivity.class, KsAnimationActivity.class, "com.smile.gifmaker");
    }

    /** Thumbnails only; the user leaves the screen during the scan and comes back: the whole scan, empty categories 0. */
    private void leaveDuringScan(Class<? extends Activity> screen, String pkg, int progressType) throws Exception {
        // Only two thumbnails, 3000 + 4000 = 7000 bytes, so the other two categories must read 0.
        file("Android/data/" + pkg + "/cache/thumbs/a.jpg", 3000);
        file("Android/data/" + pkg + "/cache/thumbs/b.jpg", 4000);
        // The gate blocks the scan worker at its first event of progressType, so the screen can be
        // paused and stopped while the scan is still running.
        ScanGate gate = new ScanGate(progressType);
        EventBus.getDefault().register(gate);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        assertTrue(gate.reached.await(10, TimeUnit.SECONDS));
        controller.pause().stop();
        gate.open.countDown();
        // The gate opens while the screen is stopped, so the scan goes on in the background. After
        // resume, sizes must still hold the whole scan.
        controller.restart().resume();
        View clear = (View) screen.getField("mClearButton").get(controller.get());
        await(() -> clear.getVisibility() == View.VISIBLE);
        // Taking the gate off the bus keeps it out of the next screen's scan when this helper is
        // called again.
        EventBus.getDefault().unregister(gate);
        assertArrayEquals(new long[]{7000, 0, 0}, (long[]) screen.getField("sizes").get(controller.get()));
    }

    @Test
    public void leavingDuringScanKeepsTheWholeScanAndEmptyCategoriesZero() throws Exception {
        // Each screen's progress events carry their own type code, which is passed in so the gate
        // stops that screen's worker.
        leaveDuringScan(TikTokActivity.class, "com.ss.android.ugc.aweme", 1010);
        leaveDuringScan(WaterMelonVideoActivity.class, "com.ss.android.article.video", 1018);
        leaveDuringScan(KSActivity.class, "com.smile.gifmaker", 1016);
    }

    /** Folder and category rules: only the app's cache folder counts; thumb > log folder or *.log > the rest. */
    @Test
    public void foldersAndCategories() throws Exception {
        // A thumb name inside a log folder counts as a thumbnail, and so does a thumbnail folder
        // at any depth. A log folder, or a name ending in .log in any letter case, counts as log.
        // The files outside this cache folder, in another app's cache, or in a package whose name
        // merely starts the same are not counted.
        String cache = "Android/data/com.zhiliaoapp.musically/cache/";
        File thumbInLogs = file(cache + "log/x_thumb.png", 100);
        File deep = file(cache + "a/thumbnail/b/c", 200);
        File log = file(cache + "a/log/d", 40);
        File logFile = file(cache + "run.LOG", 5);
        File rest = file(cache + "catalog/e", 7);
        file("Android/data/com.zhiliaoapp.musically/files/f", 1000);
        file("Android/data/com.smile.gifmaker/cache/g", 1000);
        file("Android/data/com.zhiliaoapp.musically.other/cache/h", 1000);
        AtomicReference<long[]> result = new AtomicReference<>();
        TaskHelper.startTask(values -> result.set(values));
        await(() -> result.get() != null);
        // The first value is the total: thumbnails 100 + 200 = 300, log 40 + 5 = 45, rest 7, so
        // 300 + 45 + 7 = 352.
        assertArrayEquals(new long[]{352, 300, 45, 7}, result.get());

        AtomicReference<long[]> freed = new AtomicReference<>();
        // The listener registered here reports 45 freed bytes, and afterwards only the two log
        // files are gone. The thumb-named file in the log folder is kept.
        TaskHelper.addListener(3002, values -> freed.set(values));
        await(() -> freed.get() != null);
        assertArrayEquals(new long[]{45}, freed.get());
        assertFalse(log.exists() || logFile.exists());
        assertTrue(thumbInLogs.exists() && deep.exists() && rest.exists());
    }

    /** Cleaned recently -> each cleaner opens the result page at once, for 10 minutes. */
    @Test
    public void cleanedRecentlyWindow() {
        // With the mark set, each of the three entry points starts the result page, so next() is
        // read three times, one intent per call.
        CleanCoolingUtils.markCleaned(app);
        TikTokActivity.launch(app);
        KSActivity.start(app);
        WaterMelonVideoActivity.start(app);
        for (int i = 0; i < 3; i++) {
            assertEquals(CompleteActivity.class.getName(), next());
        }
        // Writing the video-clean time 11 minutes back clears the mark, and the entry opens its
        // own screen again.
        SpUtils.put(app, FeatureState.KEY_VIDEO_CLEAN_TIME, System.currentTimeMillis() - 11 * 60 * 1000L);
        assertFalse(CleanCoolingUtils.isCleanedRecently(app));
        TikTokActivity.launch(app);
        assertEquals(TikTokActivity.class.getName(), next());
    }

    /** The installed app picks the platform (none: TikTok); the tools tab offers the other two. */
    @Test
    public void platformChooserAndToolsTab() {
        // With no video app installed the chooser returns 1, and the tools tab lists the other two
        // cleaners. Installing one app gives 3; once both are installed it gives 2, and the tab's
        // list changes with it.
        assertEquals(1, VideoPlatformKt.filterVideoPlatform(app));
        assertEquals(List.of(ToolUIModel.ClickType.WATER_MELON, ToolUIModel.ClickType.KS), videoTools());
        install("com.smile.gifmaker");
        assertEquals(3, VideoPlatformKt.filterVideoPlatform(app));
        install("com.ss.android.article.video");
        assertEquals(2, VideoPlatformKt.filterVideoPlatform(app));
        assertEquals(List.of(ToolUIModel.ClickType.TIKTOK, ToolUIModel.ClickType.KS), videoTools());
    }

    /**
     * Registers only a package name, with no activity or launcher entry; the chooser tests pass
     * with that alone.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private List<ToolUIModel.ClickType> videoTools() {
        // Hosts a fresh tools fragment in a plain FragmentActivity. commitNow runs its lifecycle
        // at once, so chestItems is filled when read. Only the first chest group is searched, and
        // the three video types are kept in list order.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToolChestFragment tools = new ToolChestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        List<ToolUIModel.ClickType> found = new ArrayList<>();
        for (ToolUIModel tool : tools.chestItems.get(0).getTools()) {
            ToolUIModel.ClickType type = tool.getType();
            if (type == ToolUIModel.ClickType.TIKTOK || type == ToolUIModel.ClickType.WATER_MELON
                    || type == ToolUIModel.ClickType.KS) {
                found.add(type);
            }
        }
        return found;
    }
}
