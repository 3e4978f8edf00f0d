/*
 * Flattens its input into one row list: each section adds its heading row and then its item rows,
 * except an ADS section, which adds only itself. getItemViewType decides by the row's class, and
 * onCreateViewHolder inflates an item layout, builds an empty FrameLayout for the ad slot or
 * creates a bold TextView heading in code. Binding refills an item's icon, texts, colour and
 * button every time, and a click on the row or the button goes through onRowClick. Positions
 * handed out count headings, so they index this adapter's rows, not getItems().
 */
package app.common.core.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel;
import com.dalvibex.shunjian.model.security.SecurityEntryUiModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import core.clean.app.util.event.CleanEvent;

/**
 * The list of the security page (sections: heading, rows, the ad slot) and of the clean-more checklist
 * (rows only). A row click goes to the click listener; without one it is posted as
 * {@code CleanEvent(10021, Pair(row type, position))}.
 */
public class SecurityEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int EVENT_ITEM_CLICK = 10021;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ADS = 2;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds only SecurityEntryUiModel and SecurityEntryItemUiModel objects; any other class from
     * setData would fail the cast in getItemViewType.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Sections ({@link SecurityEntryUiModel}) or rows ({@link SecurityEntryItemUiModel}). */
    public void setData(List<?> data) {
        rows.clear();
        if (data != null) {
            for (Object entry : data) {
                if (entry instanceof SecurityEntryUiModel) {
                    SecurityEntryUiModel section = (SecurityEntryUiModel) entry;
                    rows.add(section);
                    // An ADS section's items are not listed; its own row becomes the ad container.
                    if (section.getType() != SecurityEntryUiModel.SecurityEntryType.ADS) {
                        rows.addAll(section.getItemUiModelList());
                    }
                } else {
                    rows.add(entry);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The rows (no headings). */
    public List<SecurityEntryItemUiModel> getItems() {
        // Rebuilt on each call, so changes to the returned list do not reach the adapter.
        List<SecurityEntryItemUiModel> items = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof SecurityEntryItemUiModel) {
                items.add((SecurityEntryItemUiModel) row);
            }
        }
        return items;
    }

    public SecurityEntryItemUiModel getItem(int position) {
        // Valid only at item positions; a heading or ad position throws ClassCastException.
        return (SecurityEntryItemUiModel) rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof SecurityEntryItemUiModel) {
            return TYPE_ITEM;
        }
        return ((SecurityEntryUiModel) row).getType() == SecurityEntryUiModel.SecurityEntryType.ADS
                ? TYPE_ADS : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.perm_item_security_entry, parent, false);
        } else if (viewType == TYPE_ADS) {
            view = new FrameLayout(parent.getContext());
            // The ad slot gets this id and receives nothing in onBindViewHolder.
            view.setId(R.id.perm_security_ad_container);
        } else {
            TextView header = new TextView(parent.getContext());
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            // 12 dp in pixels: at density 2.0 a heading gets 24 px on three sides and 12 px at the
            // bottom.
            int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            header.setPadding(pad, pad, pad, pad / 2);
            view = header;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof SecurityEntryItemUiModel) {
            SecurityEntryItemUiModel item = (SecurityEntryItemUiModel) row;
            View view = holder.itemView;
            ((ImageView) view.findViewById(R.id.perm_entry_icon)).setImageResource(item.getIcon());
            ((TextView) view.findViewById(R.id.perm_entry_title)).setText(item.getTitle());
            TextView description = view.findViewById(R.id.perm_entry_description);
            description.setText(item.getDescription());
            // Red-pink when the entry still needs action, grey otherwise.
            description.setTextColor(item.getNeedTodo() ? 0xFFFF3B62 : 0xFF999999);
            TextView button = view.findViewById(R.id.perm_entry_button);
            button.setVisibility(item.getButtonText() == null ? View.GONE : View.VISIBLE);
            button.setText(item.getButtonText());
            // The position is read when the click happens, because the position at bind time can
            // go stale after the list changes.
            View.OnClickListener click = v -> onRowClick(holder.getAdapterPosition());
            view.setOnClickListener(click);
            button.setOnClickListener(click);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(((SecurityEntryUiModel) row).getTitle());
        }
    }

    private void onRowClick(int position) {
        // NO_POSITION means the row is no longer in the adapter.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener != null) {
            listener.onItemClick(position);
        } else {
            // The payload is the row's entry type and its adapter position, headings counted.
            EventBus.getDefault().post(new CleanEvent<>(EVENT_ITEM_CLICK,
                    new Pair<>(getItem(position).getSecurityEntryItemType(), position)));
        }
    }
}
