/*
 * Shows a list of VolumeUiModel items in a RecyclerView, choosing one of two row layouts by each
 * item's runtime class, and turns taps into EventBus posts rather than calling back into the
 * screen. The list is kept by reference, so the owner edits it in place and then calls refresh,
 * which redraws every row. Each holder finds its views once when it is created, and binding then
 * only sets text, image and click listeners.
 */
package modules.cleaner.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.volume.VolumeMaxButtonUiModel;
import com.dalvibex.shunjian.model.volume.VolumeSuggestUiModel;
import com.dalvibex.shunjian.model.volume.VolumeUiModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import core.clean.app.util.event.CleanEvent;

/**
 * The volume presets and the max-volume button. A preset click posts CleanEvent(10011, Pair(type, volume));
 * the button posts CleanEvent(10012, Pair(position, 100)).
 */
public class VolumeSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SUGGEST = 0;
    private static final int TYPE_MAX_BUTTON = 1;

    private final List<VolumeUiModel> items;

    public VolumeSuggestAdapter(List<VolumeUiModel> items) {
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a VolumeMaxButtonUiModel gets the button row; every other item is bound as a
        // VolumeSuggestUiModel.
        return items.get(position) instanceof VolumeMaxButtonUiModel ? TYPE_MAX_BUTTON : TYPE_SUGGEST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MAX_BUTTON) {
            return new MaxButtonHolder(inflater.inflate(R.layout.item_volume_max, parent, false));
        }
        return new SuggestHolder(inflater.inflate(R.layout.item_volume_suggest, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VolumeUiModel item = items.get(position);
        // The holder class follows the view type chosen for this position, so the casts below
        // match the item being bound.
        if (holder instanceof MaxButtonHolder) {
            MaxButtonHolder button = (MaxButtonHolder) holder;
            button.text.setText(((VolumeMaxButtonUiModel) item).getButtonStatus());
            // The position is read through getAdapterPosition when the tap happens, so it reflects
            // the row's place at that moment rather than at bind time; 100 is the second value of
            // the pair.
            button.text.setOnClickListener(v -> EventBus.getDefault().post(
                    new CleanEvent<>(10012, new Pair<>(holder.getAdapterPosition(), 100))));
        } else {
            VolumeSuggestUiModel suggest = (VolumeSuggestUiModel) item;
            SuggestHolder row = (SuggestHolder) holder;
            row.icon.setImageResource(suggest.getIcon());
            row.title.setText(suggest.getTitle());
            // A preset with volume 60 shows as "60%".
            row.value.setText(suggest.getVolume() + "%");
            // The listener captures this item, so rebinding the holder to another preset replaces
            // it with that preset's type and volume.
            row.itemView.setOnClickListener(v -> EventBus.getDefault().post(
                    new CleanEvent<>(10011, new Pair<>(suggest.getType(), suggest.getVolume()))));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its icon, title and value views once, so each bind only sets their content.
     */
    static class SuggestHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView value;

        SuggestHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_volume_icon);
            title = view.findViewById(R.id.item_volume_title);
            value = view.findViewById(R.id.item_volume_value);
        }
    }

    static class MaxButtonHolder extends RecyclerView.ViewHolder {
        final TextView text;

        MaxButtonHolder(View view) {
            super(view);
            text = view.findViewById(R.id.item_volume_max_button);
        }
    }
}
