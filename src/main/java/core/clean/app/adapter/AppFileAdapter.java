/*
 * Lays out two lists of AppFileModel in one RecyclerView. Each list sits under a group header, so
 * the adapter maps flat positions onto the lists itself. A tap flips the app's select flag, hands
 * the new state to PermissionUtils.setChosen, moves the model between the lists and redraws. The
 * lists are the Pair's own lists, so the caller's lists change too.
 */
package core.clean.app.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.AppFileModel;

import core.clean.app.util.PermissionUtils;

import java.util.List;

/**
 * The installed apps in two groups, each under its title: the apps whose notifications the
 * notification clean takes, and the others. Tapping an app moves it to the other group and saves
 * the choice in the setting the notification listener reads.
 */
public class AppFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_APP = 1;

    private final Context context;
    /**
     * Taken straight from appFiles.first and changed in place by toggle.
     */
    private final List<AppFileModel> chosen;
    private final List<AppFileModel> others;

    public AppFileAdapter(Context context, Pair<List<AppFileModel>, List<AppFileModel>> appFiles) {
        this.context = context;
        this.chosen = appFiles.first;
        this.others = appFiles.second;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers. For example, 2 chosen and 3 others give 7 rows.
        return chosen.size() + others.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are at 0 and chosen.size() + 1. With 2 chosen, rows 1–2 are chosen apps, row 3
        // is a header and rows 4–6 are others. With none chosen, the second header is row 1.
        return position == 0 || position == chosen.size() + 1 ? TYPE_GROUP : TYPE_APP;
    }

    private AppFileModel getApp(int position) {
        // Valid only for app rows. Row 2 maps to chosen.get(1), and row 4 (with 2 chosen) maps to
        // others.get(4 - 2 - 2) = others.get(0).
        return position <= chosen.size() ? chosen.get(position - 1) : others.get(position - chosen.size() - 2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_GROUP) {
            // RecyclerView.ViewHolder is abstract, so the header row needs an empty anonymous
            // subclass.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_notification_app_group, parent, false)) {
            };
        }
        final AppHolder holder = new AppHolder(inflater.inflate(R.layout.item_notification_app, parent, false));
        // The listener is set once per holder and looks up the current position at click time, so
        // it stays right after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                // NO_POSITION happens while the holder is being removed or the data has just
                // changed; such clicks are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    toggle(getApp(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_GROUP) {
            ((TextView) holder.itemView.findViewById(R.id.app_group_title)).setText(position == 0
                    ? R.string.notification_clean_apps_chosen : R.string.notification_clean_apps_others);
            return;
        }
        AppFileModel app = getApp(position);
        AppHolder appHolder = (AppHolder) holder;
        appHolder.icon.setImageDrawable(app.getIcon());
        appHolder.name.setText(app.getName());
        appHolder.check.setChecked(app.isSelect());
    }

    private void toggle(AppFileModel app) {
        // The flag is flipped first; the saved state and the list chosen below both read the new
        // value.
        app.setSelect(!app.isSelect());
        PermissionUtils.setChosen(context, app.getPkg(), app.isSelect());
        if (app.isSelect()) {
            others.remove(app);
            // A newly chosen app goes to the end of the chosen group.
            chosen.add(app);
        } else {
            chosen.remove(app);
            // A released app goes to the top of the other group.
            others.add(0, app);
        }
        // A full refresh is used because the headers' positions move along with the group sizes.
        notifyDataSetChanged();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            check = itemView.findViewById(R.id.app_check);
        }
    }
}
