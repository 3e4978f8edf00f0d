package modules.common.base.app.util;

import android.app.Activity;

public final class AppExitHelper {

    private AppExitHelper() {
    }

    /** Leaves the app: closes every screen of its task. */
    public static void exit(Activity activity) {
        activity.finishAffinity();
    }
}
