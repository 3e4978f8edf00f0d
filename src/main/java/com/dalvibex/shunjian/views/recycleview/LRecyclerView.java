/*
 * Wraps any adapter that is set in an inner WrapperAdapter, which places the header views before
 * its items and the footer views after them. The caller's adapter is kept in inner and observed,
 * and each change it reports is forwarded with positions shifted by the header count. A grid
 * layout gets a span lookup that makes headers and footers full width. Item clicks are bound
 * inside the wrapper and report positions that leave out the headers.
 */
package com.dalvibex.shunjian.views.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.clean.core.widget.recycler.OnItemClickListener;

/**
 * The app's list view: a RecyclerView with header and footer views and an item click listener.
 * Positions given to the listener and to refreshItem count the adapter's own items only.
 */
public class LRecyclerView extends RecyclerView {

    /**
     * Views in display order. Each view appears once, since the add methods ignore a view that is
     * already present.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * The caller's adapter. The RecyclerView itself is only ever given wrapper.
     */
    private Adapter<ViewHolder> inner;
    private OnItemClickListener onItemClickListener;
    /**
     * One wrapper for the life of the view, so the notify calls always reach the adapter attached
     * to the RecyclerView.
     */
    private final WrapperAdapter wrapper = new WrapperAdapter();

    public LRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregisters from the previous adapter first, so its changes stop reaching the wrapper.
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        if (inner != null) {
            inner.registerAdapterDataObserver(observer);
        }
        // A null adapter detaches everything, headers and footers included. Otherwise the same
        // wrapper is attached again.
        super.setAdapter(adapter == null ? null : wrapper);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a GridLayoutManager passed through here gets the wrapping lookup. A lookup set on
        // the grid afterwards replaces it, and headers and footers then lose their full span.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The grid's earlier lookup is kept and is asked only about real items, using
            // positions without headers.
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 2 headers and 10 items, position 1 gives -1 (a header) and position 12
                    // gives 10 (a footer). Both take the full span.
                    int item = position - headers.size();
                    if (item < 0 || inner == null || item >= inner.getItemCount()) {
                        return grid.getSpanCount();
                    }
                    return lookup.getSpanSize(item);
                }
            });
        }
    }

    public void addHeaderView(View view) {
        if (headers.contains(view)) {
            return;
        }
        headers.add(view);
        // A full refresh, because adding a header shifts the position of every item.
        wrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (footers.contains(view)) {
            return;
        }
        footers.add(view);
        wrapper.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Like addDivider, this adds the decoration to the RecyclerView, where it also applies to
     * header and footer rows.
     */
    public void addDecoration(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public void addDivider(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    /**
     * notifyDataSetChanged, notifyDataChanged, refresh and refreshComplete all perform the same
     * full refresh of the wrapper.
     */
    public void notifyDataSetChanged() {
        wrapper.notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        wrapper.notifyDataSetChanged();
    }

    public void refresh() {
        wrapper.notifyDataSetChanged();
    }

    public void refreshComplete() {
        wrapper.notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        // Takes a position without headers: with 2 headers, refreshItem(0) updates wrapper
        // position 2.
        wrapper.notifyItemChanged(position + headers.size());
    }

    /**
     * Forwards the inner adapter's changes to the wrapper, with positions moved past the headers.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapper.notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            wrapper.notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapper.notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapper.notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is sent as a full refresh, so it is not animated as a move.
            wrapper.notifyDataSetChanged();
        }
    };

    /** Header and footer view types are negative (-1 - index for headers, -1001 - index for footers). */
    private class WrapperAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return headers.size() + (inner == null ? 0 : inner.getItemCount()) + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int items = inner == null ? 0 : inner.getItemCount();
            if (position < headers.size()) {
                // Header types: position 0 gives -1 and position 1 gives -2.
                return -1 - position;
            }
            if (position >= headers.size() + items) {
                // Footer types: with 2 headers and 10 items, position 12 gives -1001 and position
                // 13 gives -1002.
                return -1001 - (position - headers.size() - items);
            }
            // Inner view types pass through unchanged, so they must be non-negative to stay apart
            // from the header and footer types.
            return inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Checked before the header case, because footer types are negative as well.
            if (viewType <= -1001) {
                return new FixedHolder(footers.get(-1001 - viewType));
            }
            if (viewType < 0) {
                return new FixedHolder(headers.get(-1 - viewType));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                // Header and footer views are shown as they were given, and nothing is bound to
                // them.
                return;
            }
            inner.onBindViewHolder(holder, position - headers.size());
            if (onItemClickListener != null) {
                // A click listener is set at each bind while one is registered, so a listener
                // registered later takes effect from the next bind.
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time, so it stays right after inserts or
                    // removals. NO_POSITION (-1) gives a negative value and is ignored.
                    int item = holder.getAdapterPosition() - headers.size();
                    if (item >= 0 && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, item);
                    }
                });
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            // Removes the view from any earlier parent before it is used as a row, since a view
            // can have only one parent.
            super(detach(view));
        }

        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                // A view without layout params gets match-parent width and wrap-content height.
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
