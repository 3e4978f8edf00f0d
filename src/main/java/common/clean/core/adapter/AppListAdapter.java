/*
 * Binds a list of AppFileModel rows to icon, name and a check image. The adapter keeps the
 * caller's list object and reads each model's select flag on every bind. A selection change
 * therefore shows only after the owner calls a notify method or setData again.
 */
package common.clean.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.AppFileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of installed apps with a check mark (AppFileModel.select). The list is kept as given, so the screens
 * change the models' selection in place and refresh; clicks come from the LRecyclerView's item listener.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {

    private List<AppFileModel> data = new ArrayList<>();

    public void setData(List<AppFileModel> data) {
        // The reference is stored as given; no copy is made.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers can change selection in place before refreshing.
     */
    public List<AppFileModel> getData() {
        return data;
    }

    /**
     * Same as setData; both names lead to the same field.
     */
    public void setDataList(List<AppFileModel> data) {
        setData(data);
    }

    /**
     * Same as getData.
     */
    public List<AppFileModel> getDataList() {
        return data;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        AppFileModel app = data.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getName());
        // The check image is set on every bind, so a recycled row never keeps the previous app's
        // state.
        holder.check.setImageResource(app.isSelect() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
    }

    @Override
    public int getItemCount() {
        // The null check means setData(null) shows an empty list instead of failing.
        return data == null ? 0 : data.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView check;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_app_icon);
            name = view.findViewById(R.id.item_app_name);
            check = view.findViewById(R.id.item_app_check);
        }
    }
}
