/*
 * Shows the virus risk rows, choosing the title and description by each model's virus type and the
 * button state by its dealt flag. A button press posts an event on the default EventBus.
 * updateItem marks a model dealt and rebinds it, which disables its button.
 */
package lib.app.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.VirusUiModel;

import java.util.List;

import core.clean.app.util.event.CleanEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The risk rows of the virus result list. A click on a row's button posts CleanEvent 2001 (app risk), 2002
 * (system risk) or 2003 (protection off) with Pair(step, row), step = the row's position + 1, the form that
 * VirusKillingActivity.updateStep takes.
 */
public class VirusAdapter extends RecyclerView.Adapter<VirusAdapter.Holder> {

    /**
     * Both arrays are indexed by the model's virus type, so the type must be 0, 1 or 2.
     */
    private static final int[] TITLES = {R.string.virus_risk_app_title, R.string.virus_risk_system_title,
            R.string.virus_risk_protection_title};
    private static final int[] DESCRIPTIONS = {R.string.virus_risk_app_desc, R.string.virus_risk_system_desc,
            R.string.virus_risk_protection_desc};

    /**
     * Held by reference; updateItem changes the models in this list in place.
     */
    private final List<VirusUiModel> data;

    public VirusAdapter(List<VirusUiModel> data) {
        this.data = data;
    }

    /** Shows the row at index as dealt with. */
    public void updateItem(int index) {
        // An out-of-range index is ignored instead of throwing.
        if (index >= 0 && index < data.size()) {
            data.get(index).setDealt(true);
            notifyItemChanged(index);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus_risk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final VirusUiModel model = data.get(position);
        holder.title.setText(TITLES[model.getVirusType()]);
        holder.desc.setText(DESCRIPTIONS[model.getVirusType()]);
        // A dealt row shows the dealt text and a disabled button, so it cannot post the event
        // again.
        holder.button.setText(model.isDealt() ? R.string.virus_risk_dealt : R.string.virus_risk_deal);
        holder.button.setEnabled(!model.isDealt());
        // The step comes from indexOf when the button is pressed, not from the bound position;
        // e.g. a system-risk model (type 1) at index 2 posts code 2002 with step 3.
        holder.button.setOnClickListener(v -> EventBus.getDefault().post(
                new CleanEvent<>(2001 + model.getVirusType(), new Pair<>(data.indexOf(model) + 1, model))));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;
        final Button button;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.virus_risk_title);
            desc = view.findViewById(R.id.virus_risk_desc);
            button = view.findViewById(R.id.virus_risk_button);
        }
    }
}
