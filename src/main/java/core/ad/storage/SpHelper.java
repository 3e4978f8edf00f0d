/*
 * Stores flags under caller-given keys in the private "privacy_state" preferences of
 * MainApplication.instance.
 */
package core.ad.storage;

import android.content.Context;

import com.dalvibex.shunjian.MainApplication;

/** Keeps whether the user agreed to the privacy policy. */
public final class SpHelper {

    private static final String FILE_NAME = "privacy_state";

    private SpHelper() {
    }

    public static boolean isAgreed(String key) {
        // A key that has never been written reads as false.
        return MainApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setAgreed(String key, boolean agreed) {
        // apply() writes to disk in the background; a later isAgreed in the same process already
        // sees the new value.
        MainApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, agreed).apply();
    }
}
