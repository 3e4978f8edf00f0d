/*
 * Shows each section of the tools tab as a row holding a GridLayout of tiles. The tiles are
 * inflated again on every bind, COLUMNS to a row. A tile click sends an EventBus event carrying
 * the tool type and the tile's index within its own section.
 */
package common.clean.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.ToolChestUIModel;
import com.dalvibex.shunjian.model.ToolUIModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import core.clean.app.util.event.CleanEvent;

/**
 * The sections of the tools tab, each a title over a grid of tiles. A tile click posts
 * CleanEvent(9001, Pair(click type, tile position)).
 */
public class ToolChestAdapter extends RecyclerView.Adapter<ToolChestAdapter.SectionHolder> {

    /**
     * The column count also sets each tile's row and column, see the spec arithmetic below.
     */
    private static final int COLUMNS = 4;
    private final List<ToolChestUIModel> sections;

    public ToolChestAdapter(List<ToolChestUIModel> sections) {
        this.sections = sections;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tool_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        // The title is set on every bind but is shown only when the section has at least one tool.
        ToolChestUIModel section = sections.get(position);
        holder.title.setText(section.getTitle());
        holder.title.setVisibility(section.getTools().isEmpty() ? View.GONE : View.VISIBLE);
        // Bound holders are reused, so old tiles are removed before new ones are added; otherwise
        // tiles from an earlier section would pile up.
        holder.grid.removeAllViews();
        holder.grid.setColumnCount(COLUMNS);
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        List<ToolUIModel> tools = section.getTools();
        for (int i = 0; i < tools.size(); i++) {
            ToolUIModel tool = tools.get(i);
            View tile = inflater.inflate(R.layout.item_tool, holder.grid, false);
            // The tile goes to row i / COLUMNS and column i % COLUMNS. With four columns, tile 5
            // sits at row 1, column 1.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(i / COLUMNS), GridLayout.spec(i % COLUMNS, 1f));
            // Width 0 together with column weight 1 gives every column an equal share of the grid
            // width.
            params.width = 0;
            tile.setLayoutParams(params);
            ((ImageView) tile.findViewById(R.id.iv_tool_icon)).setImageResource(tool.getIcon());
            ((TextView) tile.findViewById(R.id.tv_tool_name)).setText(tool.getName());
            // A copy is needed because the lambda cannot capture the changing loop variable i. The
            // index counts within this section only, not across sections.
            final int index = i;
            tile.setOnClickListener(v -> EventBus.getDefault().post(
                    new CleanEvent<>(9001, new Pair<>(tool.getType(), index))));
            holder.grid.addView(tile);
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final GridLayout grid;

        SectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_section_title);
            grid = view.findViewById(R.id.grid_tools);
        }
    }
}
