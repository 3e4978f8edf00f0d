/*
 * Converts a dimension resource to whole pixels for the current screen density.
 */
package core.clean.app.platform.res;

import android.content.Context;

import androidx.annotation.DimenRes;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getDimen(Context context, @DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
