/*
 * Checks junk clean end to end under Robolectric with native graphics. It covers the scanner's
 * category and deletion rules, the junk screen's list and clear button, the chain from the
 * cleaning animation through the finish animation to the result page, the home header's state
 * steps, and the done flags that steer the result card. setUp writes ten files of known sizes
 * under external storage and empties the header's static model list, so each test starts from the
 * same files and a fresh scan. Background work is waited on either with a latch or by pumping the
 * main looper through await.
 */
package com.dalvibex.shunjian.activity;

import static com.dalvibex.shunjian.activity.JobTestSupport.await;
import static com.dalvibex.shunjian.activity.JobTestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.fragment.MainFragment;
import com.dalvibex.shunjian.model.CompleteRandomModel;
import com.dalvibex.shunjian.model.RubbishUiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.clean.core.util.CleanUtils;
import app.clean.core.util.SpUtils;
import app.clean.core.util.rubbish.RubbishScanner;
import kits.clean.app.util.FeatureState;
import lib.clean.base.utils.CompleteRandomHelper;

/** Junk clean: the scanner's rules, the junk screen, the animations to the result page, the home header. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkCleanTest {

    private Context context;
    /**
     * Handles to each written file, so tests can check after a clean which ones were deleted. The
     * sizes are picked so that every category total differs.
     */
    private File wechat;
    private File wechatData;
    private File qq;
    private File tmp;
    private File log;
    private File thumb;
    private File appCache;
    private File ownCache;
    private File appFiles;
    private File music;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // The list is static, so models left from an earlier test could already make the header
        // test's wait for size 4 hold before its own scan ends.
        MainFragment.rubbishModels.clear();
        // This file and the next form the first category: 3000 + 1000 = 4000 bytes.
        wechat = file("tencent/MicroMsg/cache/a.dat", 3000);
        wechatData = file("Android/data/com.tencent.mm/cache/b", 1000);
        qq = file("tencent/MobileQQ/log/q.dat", 2000);
        // The .tmp, .log and hidden thumbnail files make up the third category: 100 + 200 + 300 =
        // 600 bytes.
        tmp = file("Download/x.tmp", 100);
        log = file("logs/run.log", 200);
        thumb = file("DCIM/.thumbnails/t.jpg", 300);
        appCache = file("Android/data/com.other.app/cache/c.bin", 400);
        // This app's own cache, another app's files folder and the music file fall into no
        // category, so every clean must leave them in place.
        ownCache = file("Android/data/" + context.getPackageName() + "/cache/own", 500);
        appFiles = file("Android/data/com.other.app/files/keep", 600);
        music = file("Music/song.mp3", 700);
    }

    /**
     * Wraps the sleep so it can be used where checked exceptions are not declared; an interrupt
     * becomes a test failure.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Collects, depth-first in child order, the text of every TextView with the given id, so list
     * rows come back in screen order for comparison with an expected list.
     */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void scannerSortsJunkIntoFourCategoriesAndCleanDeletesTheSelection() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<ArrayList<RubbishUiModel>> result = new AtomicReference<>();
        // The atomic reference and the latch hand the result over whichever thread runs the
        // callback. The 10-second wait fails the test instead of hanging it.
        RubbishScanner.scan(context, models -> {
            result.set(models);
            latch.countDown();
        });
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        ArrayList<RubbishUiModel> models = result.get();

        // WeChat, QQ, system (tmp, log, thumbnails), other apps' cache; own cache, app files, media are kept out
        assertEquals(4, models.size());
        // Expected totals in list order: 3000 + 1000 for the first category, 2000 for the second,
        // 100 + 200 + 300 for the third and 400 for the fourth. getMb is compared directly with
        // byte counts here.
        long[] sizes = {4000, 2000, 600, 400};
        int[] counts = {2, 1, 3, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(sizes[i], models.get(i).getMb());
            assertEquals(counts[i], models.get(i).getList().size());
        }

        // type 1 = the whole category, 2 = its selected files, 3 = nothing
        models.get(1).setType(2);
        models.get(1).getList().get(0).setStatus(false);
        // Type 3 leaves the third category untouched. The first and fourth stay as the scan
        // returned them and are deleted in full.
        models.get(2).setType(3);
        RubbishScanner.clean(models);
        assertFalse(wechat.exists());
        assertFalse(wechatData.exists());
        assertFalse(appCache.exists());
        assertTrue(qq.exists() && tmp.exists() && log.exists() && thumb.exists());
        assertTrue(ownCache.exists() && appFiles.exists() && music.exists());
    }

    @Test
    public void junkScreenListsTheCategoriesAndClearDeletesThem() throws Exception {
        RubbishActivity activity = Robolectric.buildActivity(RubbishActivity.class).setup().get();
        // Waits for the static ready flag and for the total to reach 4000 + 2000 + 600 + 400 =
        // 7000 bytes, so the list on screen comes from the full scan.
        await(() -> RubbishActivity.dataReady && activity.totalSize == 7000);

        View root = activity.getWindow().getDecorView();
        assertEquals(List.of(context.getString(R.string.rubbish_wechat), context.getString(R.string.rubbish_qq),
                context.getString(R.string.rubbish_system), context.getString(R.string.rubbish_app)),
                texts(root, R.id.tv_rubbish_name));
        // 4000 bytes shows as 3.9 KB and 2000 as 2.0 KB, which fits a 1024-byte kilobyte (4000 /
        // 1024 ≈ 3.91, 2000 / 1024 ≈ 1.95). Totals under that stay in bytes.
        assertEquals(List.of("3.9 KB", "2.0 KB", "600 B", "400 B"), texts(root, R.id.tv_rubbish_size));

        activity.findViewById(R.id.button_clear).performClick();
        // Drains any main-thread tasks the click queued, so the file checks and the next started
        // activity reflect the finished clear.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wechat.exists() || qq.exists() || tmp.exists() || appCache.exists());
        assertTrue(music.exists() && ownCache.exists());
        // The clear also records a recent-clean mark, which the entry point reads further down.
        assertTrue(CleanUtils.isRecentlyCleaned(context));
        assertEquals(RubbishAnimationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // cleaned recently: the junk clean entry goes straight to the result page
        RubbishActivity.start(context);
        // start is called with the application context, so the started intent is read from the
        // application's shadow and not from the activity's.
        assertEquals(CompleteActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleaningAndFinishAnimationsLeadToTheResultPage() {
        RubbishAnimationActivity cleaning = Robolectric.buildActivity(RubbishAnimationActivity.class).setup().get();
        // Six seconds of simulated main-looper time play the cleaning animation through to its
        // hand-off to the finish animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent finish = shadowOf(cleaning).getNextStartedActivity();
        assertEquals(FinishAnimationActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(cleaning.isFinishing());

        // Built from the very intent the cleaning screen started, so it receives whatever extras
        // that screen passed along.
        FinishAnimationActivity done = Robolectric.buildActivity(FinishAnimationActivity.class, finish).setup().get();
        Intent complete = null;
        // the animation loads in the background, then plays on the clock
        for (int i = 0; i < 200 && complete == null; i++) {
            // Each pass gives the background loading 10 ms of real time, then advances the clock
            // by 100 ms. The 200 passes allow up to 20 seconds of simulated time for the result
            // page to be started.
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            complete = shadowOf(done).getNextStartedActivity();
        }
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());

        CompleteActivity page = Robolectric.buildActivity(CompleteActivity.class, complete).setup().get();
        // The result page stays open and shows its content button.
        assertNotNull(page.findViewById(R.id.content_btn));
        assertFalse(page.isFinishing());
    }

    @Test
    public void homeHeaderScansThenWalksItsStatesToCleanMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the header is idle and the shared static list holds all four categories.
        await(() -> MainFragment.isIdle && MainFragment.rubbishModels.size() == 4);
        MainFragment header = null;
        // Picks the header out of the fragments the activity's fragment manager holds; if there
        // were several, the last MainFragment found would win.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                header = (MainFragment) fragment;
            }
        }
        // Right after a scan that found junk, the header is in state 1 and its arc label shows a
        // non-empty size.
        assertEquals(1, header.permissionState);
        assertEquals(View.VISIBLE, header.mArcSize.getVisibility());
        assertNotEquals("", header.mArcSize.getText().toString());

        // Each mark followed by refreshState moves the header one step. A recent clean gives state
        // 2, the Wi-Fi speed key 3 and the cooling key 4, and in state 4 the action button opens
        // the clean-more screen.
        CleanUtils.markCleaned(context);
        header.refreshState();
        assertEquals(2, header.permissionState);
        FeatureState.markDone(context, FeatureState.KEY_WIFI_SPEED_TIME);
        header.refreshState();
        assertEquals(3, header.permissionState);
        FeatureState.markDone(context, FeatureState.KEY_CPU_COOL_TIME);
        header.refreshState();
        assertEquals(4, header.permissionState);
        header.btnAction.performClick();
        assertEquals(CleanMoreActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneStatesLastTenMinutesAndTheResultCardSuggestsWhatIsNotDone() {
        // A key reads as not done until markDone stores a time for it. After that, both isDone and
        // the game card check hold.
        assertFalse(FeatureState.isDone(context, FeatureState.KEY_GAME_BOOST_TIME));
        FeatureState.markDone(context, FeatureState.KEY_GAME_BOOST_TIME);
        assertTrue(FeatureState.isDone(context, FeatureState.KEY_GAME_BOOST_TIME));
        assertTrue(CompleteRandomHelper.canShowGame(context));
        // Writing a time 11 minutes in the past (11 * 60 * 1000 = 660000 ms) puts it outside the
        // done window, so the same key reads as not done again.
        SpUtils.put(context, FeatureState.KEY_GAME_BOOST_TIME, System.currentTimeMillis() - 11 * 60 * 1000L);
        assertFalse(FeatureState.isDone(context, FeatureState.KEY_GAME_BOOST_TIME));

        String[] keys = {FeatureState.KEY_CPU_COOL_TIME, FeatureState.KEY_PHONE_SPEED_TIME,
                FeatureState.KEY_BATTERY_SAVE_TIME, FeatureState.KEY_VIRUS_SCAN_TIME,
                FeatureState.KEY_NOTIFICATION_CLEAN_TIME, FeatureState.KEY_JUNK_CLEAN_TIME,
                FeatureState.KEY_GAME_BOOST_TIME, FeatureState.KEY_WIFI_SPEED_TIME};
        // With all eight feature keys marked done, each of 20 random draws must point to one of
        // the two targets that have no key in this list. The assert message shows any other target
        // drawn.
        for (String key : keys) {
            FeatureState.markDone(context, key);
        }
        for (int i = 0; i < 20; i++) {
            CompleteRandomModel model = CompleteRandomHelper.getRandomModel(context);
            assertTrue(model.getGoPager(), model.getGoPager().equals("WXScanActivity")
                    || model.getGoPager().equals("ResidueCleanActivity"));
        }
    }
}
