package common.app.base.utils;

import android.content.Context;

import kits.clean.app.util.FeatureState;

/** "Done recently" check of the game booster: SpeedUpActivity's boost form writes FeatureState.KEY_GAME_BOOST_TIME. */
public final class BoostStateUtils {

    private BoostStateUtils() {
    }

    public static boolean isGameBoosted(Context context) {
        return FeatureState.isDone(context, FeatureState.KEY_GAME_BOOST_TIME);
    }
}
