/*
 * Shows a list of strings as plain text rows that are built in code, with no layout file.
 */
package lib.app.common.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** One text row per reason a permission is asked for. */
public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> data = new ArrayList<>();

    /**
     * Copies the reasons into its own list, so later changes to the caller's list only show after
     * another setData call; a full refresh follows because the row count may change.
     */
    public void setData(List<String> reasons) {
        data.clear();
        data.addAll(reasons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF333333);
        // Padding of 12dp on each side at the parent's density, e.g. 36px at density 3.
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous holder is enough, because the row view is the TextView itself, and binding
        // casts it back.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position));
    }
}
