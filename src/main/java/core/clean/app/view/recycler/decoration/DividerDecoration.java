/*
 * Draws a line between list items. getItemOffsets reserves one line thickness after every item,
 * along the list's orientation. onDraw then paints a rectangle into that gap for each visible
 * child except the last one. Sizes come in dp and are turned into pixels once, in the constructor.
 */
package core.clean.app.view.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line between the items of a list. sizes: {line thickness, inset from the ends}, in dp.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is drawn as horizontal.
     */
    private final int orientation;
    private final int thickness;
    private final int inset;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation) {
        this(context, orientation, new int[]{1, 0});
    }

    public DividerDecoration(Context context, int orientation, int[] sizes) {
        float density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        // Converts dp to pixels with at least 1 pixel: 1 dp at density 2.75 rounds to 3 pixels,
        // and 0 dp becomes 1 pixel.
        this.thickness = Math.max(1, Math.round(sizes[0] * density));
        // The inset is optional; with only one size given, the line runs the full span.
        this.inset = sizes.length > 1 ? Math.round(sizes[1] * density) : 0;
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space below every item, including the last; the line itself is drawn only between
            // children.
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Stops before the last visible child, so no line is drawn after it even when more items
        // lie off screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans the width inside the padding, shortened by the inset at both
                // ends, and fills the reserved gap below the child.
                c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - inset, child.getBottom() + thickness, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + inset,
                        child.getRight() + thickness, parent.getHeight() - parent.getPaddingBottom() - inset, paint);
            }
        }
    }
}
