// Stand-in for the ad SDK's logger: writes to the Android log.
package com.squareup.component.common.core.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
