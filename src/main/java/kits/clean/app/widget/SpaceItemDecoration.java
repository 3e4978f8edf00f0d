/*
 * Splits the gap between the cells of each row so every column keeps an equal gap, the outer edges
 * get a full gap, each cell gets a full gap below it, and only the first row gets a gap on top.
 */
package kits.clean.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing around the cells of a grid whose first headerCount rows are headers (left without spacing). */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int headerCount;

    public SpaceItemDecoration(int space, int headerCount) {
        this.space = space;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Header rows and unbound views (adapter position -1) give a negative value and get no
        // offsets.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Each cell is assumed to take one span; a layout manager that is not a grid counts as one
        // column.
        int column = position % spanCount;
        // With 3 columns and a space of 30, the left and right offsets are 30/10, 20/20 and 10/30,
        // so each gap between cells adds up to 30.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.bottom = space;
        if (position < spanCount) {
            outRect.top = space;
        }
    }
}
