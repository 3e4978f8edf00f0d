package common.clean.core.widget.recycler;

import android.view.View;

/** Item click of an LRecyclerView; position counts the adapter's own items, headers left out. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
