/*
 * Shows clean-up files either as thumbnail cells or as list rows. The choice is made per holder
 * from the parent's layout manager and kept in the holder's grid flag. setItems copies the given
 * list into the adapter's own list. Tick changes update the model and go out through EventBus with
 * the row position and new state.
 */
package core.clean.app.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.ViewPreviewActivity;
import com.dalvibex.shunjian.model.CleanUpUiModel;

import core.clean.app.util.event.CleanEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The files of a clean-up page, as a grid of thumbnails or as a list (after the list's layout manager).
 * Ticking a file posts 6003; tapping a grid cell previews the file, tapping a list row ticks it.
 */
public class CleanUpAdapter extends RecyclerView.Adapter<CleanUpAdapter.ViewHolder> {

    /**
     * The adapter's own copy, filled only by setItems; the constructor leaves it empty.
     */
    private final List<CleanUpUiModel> items = new ArrayList<>();
    private final String category;

    /** The page fills its list in the background and hands it over with setItems() on the main thread. */
    public CleanUpAdapter(List<CleanUpUiModel> items, String category) {
        this.category = category;
    }

    /**
     * Clears and copies, so later changes to the caller's list are not seen until the next
     * setItems.
     */
    public void setItems(List<CleanUpUiModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is decided when the holder is created, so both layouts can't be mixed within
        // a list that keeps its layout manager.
        boolean grid = ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager;
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(grid ? R.layout.item_clean_up_grid : R.layout.item_clean_up_list, parent, false), grid);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CleanUpUiModel item = items.get(position);
        Context context = holder.itemView.getContext();
        // name is null when the inflated layout has no clean_up_name view, so the name is set only
        // where that view exists.
        if (holder.name != null) {
            holder.name.setText(item.getName());
        }
        holder.size.setText(Formatter.formatShortFileSize(context, item.getFileSize()));
        // Glide loads the thumbnail from the file path and cancels any earlier load on the
        // recycled view.
        Glide.with(holder.thumb).load(item.getPath()).centerCrop().into(holder.thumb);
        holder.check.setChecked(item.isSelected());
        // Listeners are set again on every bind so they capture this row's item rather than one a
        // recycled holder showed before.
        holder.check.setOnClickListener(v -> {
            // CheckBox flips its checked state before calling this listener, so isChecked() is
            // already the new value.
            item.setSelected(holder.check.isChecked());
            EventBus.getDefault().post(new CleanEvent<>(6003, new Pair<>(holder.getAdapterPosition(), item.isSelected())));
        });
        holder.itemView.setOnClickListener(v -> {
            if (holder.grid) {
                ViewPreviewActivity.start(context, item.getPath(), category);
            } else {
                // In list mode a row tap runs the same path as tapping the box: toggle, update the
                // model, post 6003.
                holder.check.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final boolean grid;
        final ImageView thumb;
        final TextView name;
        final TextView size;
        final CheckBox check;

        ViewHolder(View view, boolean grid) {
            super(view);
            this.grid = grid;
            thumb = view.findViewById(R.id.clean_up_thumb);
            name = view.findViewById(R.id.clean_up_name);
            size = view.findViewById(R.id.clean_up_size);
            check = view.findViewById(R.id.clean_up_check);
        }
    }
}
