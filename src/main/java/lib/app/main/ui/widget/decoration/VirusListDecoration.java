/*
 * Gives every list row the same fixed offsets, converted from dp once when the decoration is
 * built.
 */
package lib.app.main.ui.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing of the virus result list: 12dp at the sides and 10dp above each row. */
public class VirusListDecoration extends RecyclerView.ItemDecoration {

    private final int side;
    private final int top;

    public VirusListDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        side = Math.round(12 * density);
        top = Math.round(10 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The bottom offset is 0, so the gap between rows is only the next row's top; e.g. at
        // density 3 the sides are 36px and the top is 30px.
        outRect.set(side, top, side, 0);
    }
}
