/*
 * Reads the device's Settings.Secure ANDROID_ID through the content resolver on every call.
 */
package common.sdk.device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
