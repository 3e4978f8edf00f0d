/*
 * Puts a double extra into the given Intent under the key.
 */
package h.u.a.q;

import android.content.Intent;

public class IntentUtils {
    public static void putDouble(Intent intent, String key, double value) {
        intent.putExtra(key, value);
    }
}
