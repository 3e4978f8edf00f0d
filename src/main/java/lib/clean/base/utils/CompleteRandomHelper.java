/*
 * Chooses the suggestion card for the result page from the completion times that FeatureState
 * keeps. Each canShow method checks one feature's key with FeatureState.isDone. getRandomModel
 * builds ten candidate cards, keeps those whose feature was not done recently and picks one of
 * them at random. Two cards have no key and are always kept.
 */
package lib.clean.base.utils;

import android.content.Context;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.CompleteRandomModel;

import java.util.ArrayList;
import java.util.Random;

import kits.clean.app.util.FeatureState;

/**
 * The result page's card suggests the feature that was just done again; canShowX is true when feature X was
 * done recently, and getRandomModel then picks, at random, a feature that was not done recently.
 */
public final class CompleteRandomHelper {

    private CompleteRandomHelper() {
    }

    /**
     * This and the other canShow methods return true for ten minutes after markDone with the
     * feature's key.
     */
    public static boolean canShowCpu(Context context) {
        return FeatureState.isCpuCoolDone(context);
    }

    public static boolean canShowMemory(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_PHONE_SPEED_TIME);
    }

    public static boolean canShowBattery(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_BATTERY_SAVE_TIME);
    }

    public static boolean canShowVirus(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_VIRUS_SCAN_TIME);
    }

    public static boolean canShowNotification(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_NOTIFICATION_CLEAN_TIME);
    }

    public static boolean canShowRubbish(Context context) {
        return FeatureState.isJunkCleanDone(context);
    }

    public static boolean canShowGame(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_GAME_BOOST_TIME);
    }

    /** A random card among the features not done recently; null when every one was. */
    public static CompleteRandomModel getRandomModel(Context context) {
        // The candidates are rebuilt on each call, so the result reflects the completion times at
        // that moment.
        ArrayList<CompleteRandomModel> models = new ArrayList<>();
        add(context, models, FeatureState.KEY_CPU_COOL_TIME, new CompleteRandomModel(R.drawable.ic_complete_cpu,
                R.string.cpu_cool_title, R.string.common_complete_content, "CPUCoolActivity"));
        add(context, models, FeatureState.KEY_PHONE_SPEED_TIME, new CompleteRandomModel(R.drawable.ic_complete_cpu_2,
                R.string.memory_clean_title, R.string.common_complete_content_2, "MemoryCleanActivity"));
        add(context, models, FeatureState.KEY_BATTERY_SAVE_TIME, new CompleteRandomModel(R.drawable.ic_complete_battery,
                R.string.intro_battery_optimize, R.string.common_complete_content_2, "BatteryOptimizationActivity"));
        add(context, models, FeatureState.KEY_VIRUS_SCAN_TIME, new CompleteRandomModel(R.drawable.ic_complete_virus2,
                R.string.virus_scan_title, R.string.realtime_virus_detection, "VirusScanningActivity"));
        add(context, models, FeatureState.KEY_NOTIFICATION_CLEAN_TIME, new CompleteRandomModel(R.drawable.ic_complete_bettery_2,
                R.string.notification_clean_title, R.string.notification_clean, "NotificationActivity"));
        add(context, models, FeatureState.KEY_JUNK_CLEAN_TIME, new CompleteRandomModel(R.drawable.ic_complete_size_3,
                R.string.junk_clean_title, R.string.complete_rubbish_clean, "RubbishActivity"));
        add(context, models, FeatureState.KEY_GAME_BOOST_TIME, new CompleteRandomModel(R.drawable.ic_complete_game,
                R.string.game_boost_name, R.string.common_complete_content_3, "GameBoosterActivity"));
        add(context, models, FeatureState.KEY_WIFI_SPEED_TIME, new CompleteRandomModel(R.drawable.ic_complete_game_3,
                R.string.wifi_speed_title, R.string.common_complete_content_3, "WifiSpeedScannerActivity"));
        // These two cards are passed with a null key and are never filtered out.
        add(context, models, null, new CompleteRandomModel(R.drawable.ic_complete_wx,
                R.string.wx_scan_title, R.string.wx_complete_content, "WXScanActivity"));
        add(context, models, null, new CompleteRandomModel(R.drawable.ic_complete_residue,
                R.string.subway_list_residue_clean, R.string.radio_residue_clean, "ResidueCleanActivity"));
        // A new Random on each call picks a uniform index; e.g. with 6 candidates, nextInt(6)
        // returns 0 to 5.
        return models.isEmpty() ? null : models.get(new Random().nextInt(models.size()));
    }

    private static void add(Context context, ArrayList<CompleteRandomModel> models, String doneKey, CompleteRandomModel model) {
        // A card is dropped while its key counts as done, that is, for ten minutes after markDone.
        if (doneKey == null || !FeatureState.isDone(context, doneKey)) {
            models.add(model);
        }
    }
}
