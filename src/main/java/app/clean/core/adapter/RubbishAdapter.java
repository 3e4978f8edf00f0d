/*
 * Shows one row per RubbishUiModel with its name, formatted size and check box. The list given to
 * setData is kept as is and nothing is notified, so the caller refreshes the view afterwards. A
 * tap flips the model's status, sets its type and copies the status to each of its
 * RubbishFileModel items, then redraws that row through the LRecyclerView.
 */
package app.clean.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.RubbishFileModel;
import com.dalvibex.shunjian.model.RubbishUiModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.clean.core.util.rubbish.SizeFormatter;
import core.clean.app.util.event.CleanEvent;

/**
 * The junk categories with their sizes; a tap (un)selects a whole category (type 1 / 3, with its files)
 * and posts CleanEvent 1017 so that the page shows the new total.
 */
public class RubbishAdapter extends RecyclerView.Adapter<RubbishAdapter.Holder> {

    private final Context context;
    private final LRecyclerView recyclerView;
    private ArrayList<RubbishUiModel> data = new ArrayList<>();

    public RubbishAdapter(Context context, LRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * No notify call here; the caller refreshes after replacing the list.
     */
    public void setData(ArrayList<RubbishUiModel> data) {
        this.data = data;
    }

    public ArrayList<RubbishUiModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_rubbish, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RubbishUiModel model = data.get(position);
        holder.name.setText(model.getText());
        // getMb holds the byte total that RubbishScanner.walk sums, which is what
        // SizeFormatter.format expects.
        holder.size.setText(SizeFormatter.format(model.getMb()));
        holder.check.setChecked(model.isStatus());
        holder.itemView.setOnClickListener(v -> {
            model.setStatus(!model.isStatus());
            // RubbishScanner.clean deletes every file of a type-1 category and none of a type-3
            // one.
            model.setType(model.isStatus() ? 1 : 3);
            for (RubbishFileModel item : model.getList()) {
                item.setStatus(model.isStatus());
            }
            // indexOf gives the model's index at click time rather than the bound position, and -1
            // once the model has left the list.
            recyclerView.refreshItem(data.indexOf(model));
            EventBus.getDefault().post(new CleanEvent<>(1017, null));
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final CheckBox check;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_rubbish_name);
            size = view.findViewById(R.id.tv_rubbish_size);
            check = view.findViewById(R.id.cb_rubbish);
        }
    }
}
