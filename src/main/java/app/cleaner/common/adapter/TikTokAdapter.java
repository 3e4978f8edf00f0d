/*
 * Binds each TikTokUIModel to a row showing its title and either a progress spinner or the size
 * text. Status 1 counts as finished: the size is shown and the spinner hidden, and any other
 * status shows the spinner. setData redraws the whole list, so model changes appear only after it
 * or another notify call.
 */
package app.cleaner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.TikTokUIModel;

import java.util.ArrayList;
import java.util.List;

/** The category rows of a short-video cache scan: title, and a spinner while scanning or the size when done. */
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.Holder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount works before setData; a null list would make getItemCount
     * throw.
     */
    private List<TikTokUIModel> data = new ArrayList<>();

    public TikTokAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Keeps the given list itself: the screen refills it and refreshes the list view. */
    public void setData(List<TikTokUIModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_video_cache, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TikTokUIModel model = data.get(position);
        boolean done = model.getStatus() == 1;
        holder.title.setText(model.getText());
        // The size text is set even while hidden, so it is ready once the status turns to 1.
        holder.size.setText(model.getMb());
        holder.size.setVisibility(done ? View.VISIBLE : View.GONE);
        holder.progress.setVisibility(done ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView size;
        final ProgressBar progress;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.video_cache_title);
            size = view.findViewById(R.id.video_cache_size);
            progress = view.findViewById(R.id.video_cache_progress);
        }
    }
}
