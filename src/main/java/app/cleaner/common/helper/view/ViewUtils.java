/*
 * Visibility helpers that accept a null view, plus a dimension lookup in whole pixels.
 */
package app.cleaner.common.helper.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the visibility of a view that may be missing. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        // False for a null view and for INVISIBLE or GONE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static int getDimensionPx(Context context, @DimenRes int id) {
        // Rounds to whole pixels, and a non-zero size comes out as at least one pixel.
        return context.getResources().getDimensionPixelSize(id);
    }
}
