/*
 * Shows a list of scan result models as rows, each with the model's description, its size in short
 * readable units and an image that Glide loads from the model's path. The adapter keeps the
 * caller's list by reference, so a caller that changes it must notify the adapter. A click sends
 * the row's current position and description on the default EventBus.
 */
package lib.clean.core.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.DeepCleanUiModel;

import core.clean.app.util.event.CleanEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** The category rows of the WeChat / QQ scan; a row click posts 3001 (position, category key). */
public class DeepCleanAdapter extends RecyclerView.Adapter<DeepCleanAdapter.ViewHolder> {

    private final Context context;
    private final List<DeepCleanUiModel> items;

    public DeepCleanAdapter(Context context, List<DeepCleanUiModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachment is left to the RecyclerView, as
        // it requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deep_clean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeepCleanUiModel item = items.get(position);
        holder.name.setText(item.getDescription());
        // The size is formatted with the context's locale and unit rules, not as raw bytes.
        holder.size.setText(Formatter.formatShortFileSize(context, item.getSize()));
        // centerCrop fills the icon view and trims the overflow instead of letting the image leave
        // gaps.
        Glide.with(context).load(item.getPath()).centerCrop().into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the row was bound, so a row
            // that moved after inserts or removals still reports where it is now.
            int clicked = holder.getAdapterPosition();
            EventBus.getDefault().post(new CleanEvent<>(3001, new Pair<>(clicked, items.get(clicked).getDescription())));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks each child view up once per holder, so binding a recycled row does not search its view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.deep_clean_icon);
            name = view.findViewById(R.id.deep_clean_name);
            size = view.findViewById(R.id.deep_clean_size);
        }
    }
}
