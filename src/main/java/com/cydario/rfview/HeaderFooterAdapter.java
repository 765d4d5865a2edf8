/*
 * Presents one list made of the header views, then the wrapped adapter's items, then the footer
 * views. Positions and view types are worked out from the two list sizes and the wrapped count on
 * every call, so a view added to either list moves every position after it. Header and footer rows
 * get view types from two reserved ranges, and onCreateViewHolder turns such a type back into the
 * stored view. Every other type, and every bind, goes to the wrapped adapter at the position minus
 * the header count.
 */
package com.cydario.rfview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Wraps an adapter: the header views come first, then the adapter's items, then the footer views.
 * Changes the wrapped adapter announces are passed on at their shifted positions.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header types run upward from Integer.MIN_VALUE and footer types from 1000 above it. Each
     * type carries the index of its view in its list.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter adapter;
    private final List<View> headerViews;
    private final List<View> footViews;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter, List<View> headerViews, List<View> footViews)
    {
        this.adapter = adapter;
        this.headerViews = headerViews;
        this.footViews = footViews;
        // Forwards the wrapped adapter's change events to this adapter's observers, shifted past
        // the headers.
        adapter.registerAdapterDataObserver(new ShiftingObserver());
    }

    public boolean isHeader(int position)
    {
        return position < headerViews.size();
    }

    public boolean isFooter(int position)
    {
        // With 2 headers and 5 items, positions 7 and up are footers.
        return position >= headerViews.size() + adapter.getItemCount();
    }

    @Override
    public int getItemCount()
    {
        return headerViews.size() + adapter.getItemCount() + footViews.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (isHeader(position))
            return TYPE_HEADER + position;
        // Example: 2 headers, 5 items and 1 footer give 8 rows. Position 7 yields TYPE_FOOTER + 0,
        // and position 3 goes to the wrapped adapter as its position 1.
        if (isFooter(position))
            return TYPE_FOOTER + position - headerViews.size() - adapter.getItemCount();
        return adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The range checks keep a wrapped type from being taken for a header or footer unless it
        // falls inside these few reserved values.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size())
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER));
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footViews.size())
            return new FixedViewHolder(footViews.get(viewType - TYPE_FOOTER));
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header and footer views are shown as they are, so only item rows are bound.
        if (!isHeader(position) && !isFooter(position))
            adapter.onBindViewHolder(holder, position - headerViews.size());
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder
    {
        FixedViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    private class ShiftingObserver extends RecyclerView.AdapterDataObserver
    {
        @Override
        public void onChanged()
        {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount)
        {
            notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            // Each range is moved down by the header count: with 1 header, 3 items inserted at 0
            // are announced at positions 1 to 3.
            notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
        {
            // A move is announced as a full change rather than as a shifted move.
            notifyDataSetChanged();
        }
    }
}
