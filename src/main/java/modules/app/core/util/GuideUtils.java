package modules.app.core.util;

import android.content.Context;

import app.clean.core.util.SpUtils;
import lib.clean.core.StringDecoder;

/**
 * Whether the guide screens were shown: they store their flag in the app's preferences
 * (GuideFirstActivity / GuideSecondActivity) under the key that this code holds as below.
 */
public final class GuideUtils {

    private static final String FIRST_GUIDE_KEY = StringDecoder.decode("");
    private static final String SECOND_GUIDE_KEY = StringDecoder.decode("");

    private GuideUtils() {
    }

    public static boolean isFirstGuideDone(Context context) {
        return (Boolean) SpUtils.get(context, FIRST_GUIDE_KEY, false);
    }

    public static boolean isSecondGuideDone(Context context) {
        return (Boolean) SpUtils.get(context, SECOND_GUIDE_KEY, false);
    }
}
