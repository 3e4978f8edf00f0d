/*
 * Converts dp to whole pixels with the system display density, rounding to the nearest pixel.
 */
package kits.clean.app.util.display;

import android.content.res.Resources;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
