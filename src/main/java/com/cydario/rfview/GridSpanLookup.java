/*
 * Gives header and footer rows the full width of a grid and every other item one column, using the
 * view's adapter to classify each position and the SpanProvider for the column count.
 */
package com.cydario.rfview;

import android.support.v7.widget.GridLayoutManager;

import com.cydario.rfview.layout.SpanProvider;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup
{
    final AnimRFRecyclerView recyclerView;
    final SpanProvider spanProvider;

    GridSpanLookup(AnimRFRecyclerView recyclerView, SpanProvider spanProvider)
    {
        this.recyclerView = recyclerView;
        this.spanProvider = spanProvider;
    }

    @Override
    public int getSpanSize(int position)
    {
        // The adapter must be a HeaderFooterAdapter or this cast throws. With 3 columns, a header
        // at position 0 gets 3 and an ordinary item gets 1.
        final boolean headerOrFooter = ((HeaderFooterAdapter) recyclerView.mAdapter).isHeader(position)
                || ((HeaderFooterAdapter) recyclerView.mAdapter).isFooter(position);

        // header and footer rows span the whole grid
        if (headerOrFooter)
            return spanProvider.getSpanCount();

        return 1;
    }

}
