/*
 * Builds the subscribe function for a virus scan. On subscribe it collects the unhandled risky
 * apps, and it adds the adb setting name if USB debugging is an unhandled risk. It marks the scan
 * done only when nothing was found, then emits the list once and completes.
 */
package lib.app.main.feature.virus.task;

import android.content.Context;
import android.provider.Settings;

import java.util.List;

import io.reactivex.ObservableOnSubscribe;
import lib.app.main.util.ScanStateUtils;
import lib.app.main.util.security.virus.VirusManager;

/** The virus scan: emits the risks found (risky apps' package names, and "adb_enabled" for the system risk). */
public final class VirusScanTask {

    private VirusScanTask() {
    }

    public static ObservableOnSubscribe<List<String>> create(Context context) {
        // Only the application context is captured, not the screen passed in.
        final Context app = context.getApplicationContext();
        return emitter -> {
            List<String> risks = VirusManager.riskApps(app);
            if (VirusManager.hasSystemRisk(app)) {
                risks.add(Settings.Global.ADB_ENABLED);
            }
            if (risks.isEmpty()) {
                ScanStateUtils.markVirusScanDone(app);
            }
            emitter.onNext(risks);
            emitter.onComplete();
        };
    }
}
