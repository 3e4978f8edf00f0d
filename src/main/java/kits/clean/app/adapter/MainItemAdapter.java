/*
 * Binds the home-screen tile models into tile views and turns a tap into opening a screen. Each
 * bound row reads its icon, title and subtitle from the model at that position. The click handler
 * captures that model and passes its icon resource id to open. open compares the id with six
 * drawable ids and starts the matching screen from the host fragment's activity.
 */
package kits.clean.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.CPUCoolActivity;
import com.dalvibex.shunjian.activity.MemoryCleanActivity;
import com.dalvibex.shunjian.activity.PictureScanningActivity;
import com.dalvibex.shunjian.activity.ResidueCleanActivity;
import com.dalvibex.shunjian.activity.VirusScanningActivity;
import com.dalvibex.shunjian.activity.WifiSpeedScannerActivity;
import com.dalvibex.shunjian.model.MainAdapterModel;

import java.util.List;

/** The home tiles (icon, title, subtitle); a tile opens the feature its icon names. */
public class MainItemAdapter extends RecyclerView.Adapter<MainItemAdapter.Holder> {

    /**
     * Held by reference, not copied, so the owner must call a notify method after changing it.
     */
    private final List<MainAdapterModel> items;
    private final Fragment host;
    /**
     * Used only to inflate tiles; screens are started from the host fragment's activity instead.
     */
    private final Context context;

    public MainItemAdapter(List<MainAdapterModel> items, Fragment host, Context context) {
        this.items = items;
        this.host = host;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_main_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MainAdapterModel item = items.get(position);
        holder.icon.setImageResource(item.getImageResource());
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getSubTitle());
        // The model is captured at bind time, so the tap acts on the tile as it was last bound.
        holder.itemView.setOnClickListener(v -> open(item.getImageResource()));
    }

    /**
     * The icon id serves as the feature key: an icon that matches none of the six ids makes the
     * tap do nothing. requireActivity throws IllegalStateException if the fragment is detached
     * when the tap happens.
     */
    private void open(int icon) {
        Context activity = host.requireActivity();
        if (icon == R.drawable.residu_clean) {
            ResidueCleanActivity.start(activity);
        } else if (icon == R.drawable.picture_clean) {
            PictureScanningActivity.start(activity);
        } else if (icon == R.drawable.memory_clean) {
            MemoryCleanActivity.launch(activity);
        } else if (icon == R.drawable.security_scan) {
            VirusScanningActivity.start(activity);
        } else if (icon == R.drawable.cpu_tem) {
            CPUCoolActivity.start(activity);
        } else if (icon == R.drawable.wifi_detection) {
            WifiSpeedScannerActivity.start(activity);
        }
    }

    /**
     * Looks up the three child views once per inflated tile, so binding does not search the view
     * tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subTitle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_main_tile_icon);
            title = view.findViewById(R.id.tv_main_tile_title);
            subTitle = view.findViewById(R.id.tv_main_tile_sub);
        }
    }
}
