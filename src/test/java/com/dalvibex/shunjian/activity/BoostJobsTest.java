/*
 * Drives the boost-style screens under Robolectric: CPU cool, memory boost, game booster, battery
 * saver, volume and the app manager. Each test builds its activity with buildActivity, clicks
 * through its views and checks the next started activity or the stored state. Installed packages
 * come from JobTestSupport.install, and list rows are found by their shown text with findText.
 * Background loading and animations are pumped by waitUntil, which sleeps and advances the main
 * looper in turns. press and tap click a view, then idle the looper so the click's work runs
 * before the next step.
 */
package com.dalvibex.shunjian.activity;

import static com.dalvibex.shunjian.activity.JobTestSupport.findText;
import static com.dalvibex.shunjian.activity.JobTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.fragment.More4weekFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.clean.core.util.SpUtils;
import app.common.core.util.CleanStateUtils;
import common.app.base.utils.BoostStateUtils;
import common.clean.core.util.AppUtils;
import core.clean.app.util.AppStateUtils;
import core.clean.app.util.MemoryUtils;
import core.clean.app.util.stats.record.CleanRecordUtils;
import kits.clean.app.util.FeatureState;
import lib.clean.common.util.CleanTimeUtils;
import lib.clean.common.util.device.cpu.CpuUtils;
import modules.cleaner.core.feature.storage.prefs.SettingsPrefs;
import modules.cleaner.core.feature.volume.VolumeReceiver;

/** Memory boost, CPU cool, game booster (issue 4); battery saver, volume, app manager (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class BoostJobsTest {
    /**
     * Robolectric gives each test a fresh application, so preferences, sticky broadcasts and
     * installed packages set in one test do not carry over to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cpuCoolShowsTheBatteryTemperatureFallingThenTheResultAndIsSkippedSoonAfter() throws Exception {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 385 stands for 38.5 °C. Sent sticky so a
        // receiver the activity registers later still gets it at once.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 385);
        app.sendStickyBroadcast(battery);
        CPUCoolActivity cool = Robolectric.buildActivity(CPUCoolActivity.class).setup().get();
        // The Lottie composition loads asynchronously, so the temperature fields are read only
        // after it is there.
        waitUntil(() -> cool.thermometerAnimView.getComposition() != null);
        assertEquals(38.5f, cool.currentTemperature, 0.001f);
        assertEquals("38.5°C", cool.textTemperature.getText().toString());
        // the drop is 5 to 14 percent of the temperature
        assertTrue(cool.temperatureDrop >= 38.5f * 0.05f - 0.001f && cool.temperatureDrop <= 38.5f * 0.14f + 0.001f);
        assertFalse(CleanTimeUtils.isCpuCooledRecently(app));

        // the temperature falls with the animation (Robolectric does not run this Lottie view's frames: set them)
        cool.thermometerAnimView.setProgress(1f);
        // At full progress the text shows the whole drop with one decimal, like the start value; a
        // drop of 3.0 would give "35.5°C".
        assertEquals(String.format("%.1f°C", 38.5f - cool.temperatureDrop),
                cool.textTemperature.getText().toString());
        CpuUtils.markCooled(app); // what the animation's end does before the result page (run-app shows it)
        assertTrue(CleanTimeUtils.isCpuCooledRecently(app));

        // Inside the cooled window, a second start skips the cooling screen and goes straight to
        // CompleteActivity.
        CPUCoolActivity.start(app);
        assertEquals(CompleteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memoryBoostReadsTheDevicesMemoryAndItsRecordsHaveAWindow() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Shifting left by 20 multiplies by 2^20, so these are 1500 MiB available out of 4000 MiB
        // total.
        info.availMem = 1500L << 20;
        info.totalMem = 4000L << 20;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        assertEquals(1500L << 20, MemoryUtils.getAvailableMemory(app));

        CleanRecordUtils.saveReleasedSize(app, 42L << 20);
        assertEquals(42L << 20, CleanRecordUtils.loadReleasedSize(app));

        // Before any clean time is recorded, the launch must open MemoryCleanActivity. Once
        // recordCleanTime has run, the same launch goes to FinishAnimationActivity.
        assertFalse(AppStateUtils.shouldSkipAnimation(app));
        MemoryCleanActivity.launch(app);
        assertEquals(MemoryCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        CleanRecordUtils.recordCleanTime(app);
        assertTrue(AppStateUtils.shouldSkipAnimation(app) && CleanStateUtils.isPhoneSpeedDone(app));
        MemoryCleanActivity.launch(app);
        assertEquals(FinishAnimationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // every "done recently" check lapses after its window
        long old = System.currentTimeMillis() - 11 * 60 * 1000L;
        for (String key : new String[]{FeatureState.KEY_PHONE_SPEED_TIME, FeatureState.KEY_CPU_COOL_TIME,
                FeatureState.KEY_BATTERY_SAVE_TIME, FeatureState.KEY_GAME_BOOST_TIME}) {
            // Writes the old timestamp straight under each feature's time key, bypassing the
            // helpers that record the current time.
            SpUtils.put(app, key, old);
        }
        assertFalse(AppStateUtils.shouldSkipAnimation(app) || CleanTimeUtils.isCpuCooledRecently(app)
                || CleanTimeUtils.isBatteryOptimizedRecently(app) || BoostStateUtils.isGameBoosted(app));
    }

    @Test
    public void gameBoosterListsInstalledAppsSavesTheTickedOneAndBoosts() throws Exception {
        install("com.example.game", "Game");
        install("com.example.notes", "Notes");
        GameBoosterActivity booster = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        // The boost button stays disabled until at least one game is chosen.
        assertFalse(booster.btnBooster.isEnabled());
        press(booster.findViewById(R.id.ll_select_game_list)); // the permission step names none: granted at once
        Intent pick = shadowOf(booster).getNextStartedActivity();
        assertEquals(GameBoosterDetailActivity.class.getName(), pick.getComponent().getClassName());

        // The picker is built from the intent the booster started, so it receives whatever extras
        // the booster put in.
        GameBoosterDetailActivity detail = Robolectric.buildActivity(GameBoosterDetailActivity.class, pick).setup().get();
        waitUntil(() -> findText(detail.rvGameList, "Notes") != null);
        assertNotNull(findText(detail.rvGameList, "Game"));
        tap(detail.rvGameList, "Game");
        // Index 0 is the Game row in this list's order; the tick is saved at once, as the list's
        // string form shows.
        assertTrue(detail.adapter.getData().get(0).isSelect());
        assertEquals("[com.example.game]", booster.loadSavedGames());

        // The result hook is called by hand with the booster's own request code and null data, so
        // the booster can only pick up the choice from what was saved.
        booster.onActivityResult(booster.requestCode, 0, null);
        assertEquals(View.VISIBLE, booster.llSelectedGameContainer.getVisibility());
        assertTrue(booster.btnBooster.isEnabled());
        // Boosting opens SpeedUpActivity and finishes the booster screen.
        press(booster.btnBooster);
        assertEquals(SpeedUpActivity.class.getName(), shadowOf(booster).getNextStartedActivity().getComponent().getClassName());
        assertTrue(booster.isFinishing());
    }

    @Test
    public void batterySaverListsAppsSelectedRecordsTheTimeAndAnimatesToTheResult() throws Exception {
        install("com.example.game", "Game");
        install("com.example.notes", "Notes");
        BatteryAppListActivity list = Robolectric.buildActivity(BatteryAppListActivity.class).setup().get();
        waitUntil(() -> findText(list.mRecyclerView, "Notes") != null);
        // Every row starts ticked, so select-all begins on.
        assertTrue(list.isAllSelected());
        tap(list.mRecyclerView, "Notes");
                // Unticking Notes (index 1 in this order) clears both that row's flag and
                // select-all.
                assertFalse(list.isAllSelected() || list.appList.get(1).isSelect());
        press(list.findViewById(R.id.rl_select));
        assertTrue(list.isAllSelected());

        assertFalse(CleanTimeUtils.isBatteryOptimizedRecently(app));
        // The more_uninstall view is the saver's go button here: it records the optimize time,
        // finishes the list and starts the animation.
        press(list.findViewById(R.id.more_uninstall));
        assertTrue(CleanTimeUtils.isBatteryOptimizedRecently(app) && list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BatteryAnimationActivity.class.getName(), next.getComponent().getClassName());

        BatteryAnimationActivity animation = Robolectric.buildActivity(BatteryAnimationActivity.class, next).setup().get();
        // Six seconds of looper time lets the animation run out and open the result page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(CompleteActivity.class.getName(), shadowOf(animation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(animation.isFinishing());
    }

    @Test
    public void volumePresetsSetTheMediaVolumeAndMaxModeTogglesIt() {
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting at half of the maximum makes the 80% preset a real change.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        VolumeActivity volume = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        RecyclerView rows = volume.volumeSuggestList;

        tap(rows, "80%");
        // The preset is a share of the stream maximum, rounded: with a maximum of 15, 0.8 × 15 =
        // 12.
        assertEquals(Math.round(0.8f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The controller reports a percentage, not stream steps.
        assertEquals(80, volume.volumeController.getVolume());

        // max mode: the screen's button asks getSystemService("") (a hidden name) and stops there; its controller:
        volume.volumeController.enterMaxVolume();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Leaving max mode restores the volume held before it, here the 80% value.
        volume.volumeController.exitMaxVolume();
        assertEquals(Math.round(0.8f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Marks max mode on in the settings; the outside change below must clear it.
        SettingsPrefs.setMaxVolumeOn(app, true);

        // a change from outside ends max mode on the screen
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        app.sendBroadcast(new Intent(VolumeReceiver.ACTION_VOLUME_CHANGED)
                .putExtra(VolumeReceiver.EXTRA_STREAM_TYPE, AudioManager.STREAM_MUSIC).setPackage(app.getPackageName()));
        // The broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsPrefs.isMaxVolumeOn(app));
        // After the outside change, the screen shows the status_2 text and the calm icon.
        assertEquals(volume.getString(R.string.status_2), volume.volumeIncreaseText.getText().toString());
        assertEquals(R.drawable.calm_volume_icon, shadowOf(volume.volumeImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void appManagerListsAppsAndAsksToUninstallTheSelectedOnes() throws Exception {
        install("com.example.game", "Game");
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        More4weekFragment apps = (More4weekFragment) manager.getSupportFragmentManager()
                .findFragmentById(R.id.app_manager_container);
        waitUntil(() -> findText(apps.mRecyclerView, "Notes") != null);
        // startsWith is used because the count is followed by more text.
        assertTrue(apps.mTotalApp.getText().toString().startsWith("3"));
        tap(apps.mRecyclerView, "Game");
        tap(apps.mRecyclerView, "Notes");
        press(manager.findViewById(R.id.more_uninstall));

        List<String> asked = new ArrayList<>();
        Intent request;
        // Drains every started activity. Each uninstall request carries the package in its data
        // URI, whose scheme-specific part is the bare package name.
        while ((request = shadowOf(app).getNextStartedActivity()) != null) {
            asked.add(request.getData().getSchemeSpecificPart());
        }
        // The order of the requests is not fixed, so they are sorted into natural order before the
        // comparison.
        asked.sort(null);
        assertEquals(List.of("com.example.game", "com.example.notes"), asked);
    }

    @Test
    public void appManagerLeftBeforeItsListLoadsAndAnAppUninstalledFromAFilteredList() throws Exception {
        install("com.example.game", "Game");
        install("com.example.notes", "Notes");
        ActivityController<AppManagerActivity> left = Robolectric.buildActivity(AppManagerActivity.class).setup();
        More4weekFragment gone = (More4weekFragment) left.get().getSupportFragmentManager()
                .findFragmentById(R.id.app_manager_container);
        // the user leaves before the list has loaded: its late arrival must not touch the gone screen
        left.pause().stop().destroy();
        // Delivers by hand the message the loader sends (what 1 with the app list) to the
        // destroyed fragment's handler; the test passes if nothing throws.
        gone.handler.obtainMessage(1, AppUtils.getAppList(app)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        More4weekFragment apps = (More4weekFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.app_manager_container);
        waitUntil(() -> findText(apps.mRecyclerView, "Notes") != null);
        EditText search = controller.get().findViewById(R.id.app_manager_search);
        // Filtering on "G" leaves only Game, so the wait is for Notes to drop out.
        search.setText("G");
        waitUntil(() -> findText(apps.mRecyclerView, "Notes") == null);
        tap(apps.mRecyclerView, "Game");
        press(controller.get().findViewById(R.id.more_uninstall));
        // Removing the package stands for the user confirming the system's uninstall.
        shadowOf(app.getPackageManager()).removePackage("com.example.game");
        controller.pause().stop().restart().start().resume(); // back from the system's uninstall dialog
        // With the filter cleared the full list reloads: Game is gone and the count falls from 2
        // to 1.
        search.setText("");
        waitUntil(() -> findText(apps.mRecyclerView, "Notes") != null);
        assertNull(findText(apps.mRecyclerView, "Game"));
        assertTrue(apps.mTotalApp.getText().toString().startsWith("1"));
    }

    /** A click on a ButterKnife-bound view, which takes the next click only after the looper ran. */
    private static void press(View view) {
        view.performClick();
        // Idling runs the posted click handling, so the next click is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row that shows text, then lets the list lay out again. */
    private static void tap(View root, String text) {
        ((View) findText(root, text).getParent()).performClick();
        // 100 ms of looper time lets the list's posted updates and short animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the clock and the main looper while background loading and animations go on. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each sleeping 10 ms of real time for background threads and
        // advancing 100 ms of looper time: about 2 s real and 20 s virtual before giving up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test if the condition never became true within those rounds.
        assertTrue(done.getAsBoolean());
    }
}
