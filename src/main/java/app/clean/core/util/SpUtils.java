/*
 * Wraps one private SharedPreferences file, reached through the application context so that any
 * Context gives the same store. put maps Boolean, Integer, Long and Float to their typed setters,
 * turns null into a removal and stores anything else as its toString().
 */
package app.clean.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences store. A value stored under a key with another type than the default's
 * reads as absent: get() then answers the default.
 */
public final class SpUtils {

    private static final String FILE_NAME = "shunjian_prefs";

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        // The classes must match exactly: a stored Long read with default 0 (an Integer) gives 0,
        // and a Double put as "1.5" never reads back against a Double default. A null default
        // always returns null.
        if (value == null || defaultValue == null || value.getClass() != defaultValue.getClass()) {
            return defaultValue;
        }
        return value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk asynchronously.
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
