/*
 * Keeps one flag in the app's preferences through SpUtils: setMaxVolumeOn writes it, and
 * isMaxVolumeOn reads it back, answering false until it has ever been written.
 */
package modules.cleaner.core.feature.storage.prefs;

import android.content.Context;

import app.clean.core.util.SpUtils;

/** The user's settings: whether max-volume mode is on. */
public final class SettingsPrefs {

    public static final String KEY_MAX_VOLUME_ON = "max_volume_on";

    private SettingsPrefs() {
    }

    public static boolean isMaxVolumeOn(Context context) {
        return (Boolean) SpUtils.get(context, KEY_MAX_VOLUME_ON, false);
    }

    public static void setMaxVolumeOn(Context context, boolean on) {
        SpUtils.put(context, KEY_MAX_VOLUME_ON, on);
    }
}
