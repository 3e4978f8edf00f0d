/*
 * Converts dp to pixels by the screen's density scale, rounded to the nearest pixel.
 */
package lib.clean.base.view.helper;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
