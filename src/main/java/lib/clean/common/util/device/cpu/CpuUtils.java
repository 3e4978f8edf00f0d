package lib.clean.common.util.device.cpu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import kits.clean.app.util.FeatureState;

/** The device temperature, as the sticky battery broadcast gives it, and the record of a CPU cool. */
public final class CpuUtils {

    private CpuUtils() {
    }

    /** Degrees Celsius: EXTRA_TEMPERATURE (tenths of a degree) / 10; 0 when no battery broadcast was sent. */
    public static float getCpuTemperature(Context context) {
        Intent battery = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public static void markCooled(Context context) {
        FeatureState.markDone(context, FeatureState.KEY_CPU_COOL_TIME);
    }
}
