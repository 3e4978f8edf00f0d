/*
 * Shows one icon per package name in a RecyclerView grid. setData swaps in the list and refreshes,
 * and each bind asks the PackageManager for that package's icon.
 */
package common.app.base.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;

import java.util.ArrayList;
import java.util.List;

/** The game booster's grid: the icon of each chosen game, by package name (none when it is not installed). */
public class SelectedGameAdapter extends RecyclerView.Adapter<SelectedGameAdapter.GameHolder> {

    private final PackageManager packageManager;
    /**
     * Holds the list given to setData, not a copy, so later changes to that list show up on the
     * next refresh.
     */
    private List<String> packages = new ArrayList<>();

    public SelectedGameAdapter(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * Redraws every row; setData is the only way to change what the grid shows.
     */
    public void setData(List<String> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameHolder holder, int position) {
        // Icons are looked up on every bind, not cached.
        try {
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(packages.get(position)));
        } catch (PackageManager.NameNotFoundException e) {
            // Clearing the image matters because holders are recycled: without it, a missing
            // package would keep the previous game's icon.
            holder.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        GameHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_game_icon);
        }
    }
}
