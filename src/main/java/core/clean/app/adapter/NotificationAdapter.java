/*
 * Binds a copied list of NotificationUIModel rows, each showing the posting app's icon, title,
 * text and time. Icons are looked up from the PackageManager on every bind. The time is formatted
 * with one formatter owned by the adapter.
 */
package core.clean.app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.NotificationUIModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rows of taken notifications: the icon of the app that posted it, title, text and time. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    private final Context context;
    private final List<NotificationUIModel> data = new ArrayList<>();
    /**
     * The pattern shows month-day and hour:minute with no year, in the device's default locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries, so the caller may reuse or change its list afterwards.
     */
    public void setData(List<NotificationUIModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_notification_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NotificationUIModel model = data.get(position);
        PackageManager pm = context.getPackageManager();
        try {
            holder.icon.setImageDrawable(pm.getApplicationIcon(model.getPkg()));
        } catch (PackageManager.NameNotFoundException e) {
            // If the posting app has since been uninstalled, the system's default app icon is
            // shown instead of leaving a recycled row's old icon.
            holder.icon.setImageDrawable(pm.getDefaultActivityIcon());
        }
        holder.title.setText(model.getTitle());
        holder.text.setText(model.getText());
        // getTime() is read as epoch milliseconds, as java.util.Date expects.
        holder.time.setText(timeFormat.format(new Date(model.getTime())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView text;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.record_icon);
            title = itemView.findViewById(R.id.record_title);
            text = itemView.findViewById(R.id.record_text);
            time = itemView.findViewById(R.id.record_time);
        }
    }
}
