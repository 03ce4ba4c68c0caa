/*
 * Sits between a RecyclerView and a wrapped adapter. Positions below the header count belong to
 * the header views; the rest are handed to the wrapped adapter with the header count subtracted.
 * An observer on the wrapped adapter forwards its notices so the RecyclerView sees them at the
 * right positions. Header views are supplied whole, so they are never bound.
 */
package com.selnolin.haojiajiao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views above its rows. The wrapped adapter's row
 * n shows at position n + the number of headers; its change notices are passed on shifted alike.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Header i has view type HEADER_TYPE + i. */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Without this observer, inserts and updates in the wrapped adapter would never reach the
        // RecyclerView.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With two headers, a change at wrapped row 0 is reported at position 2.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves fall back to a full refresh instead of a shifted move notice.
                notifyDataSetChanged();
            }
        });
    }

    /** Adds a view above the rows (below the headers added before), as wide as the list. */
    public void addHeaderView(View header) {
        // Params already on the view are kept; only a view with none gets MATCH_PARENT width and
        // WRAP_CONTENT height.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headers.add(header);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types start at Integer.MIN_VALUE, so viewType - HEADER_TYPE is the header index.
        // For other types the int subtraction wraps: 0 gives a negative number and -1 gives
        // Integer.MAX_VALUE, so both fail the range test.
        if (viewType - HEADER_TYPE >= 0 && viewType - HEADER_TYPE < headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header holder wraps the stored view itself, so only wrapped rows are bound here.
        if (position >= headers.size()) {
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }
}
