/*
 * Removes one row from the arrange list when an operation reports its result. On true, it deletes
 * the bet at the position captured at creation and redraws the list. On false, nothing changes.
 */
package com.ralvatro.dudu.adapter;

import com.ralvatro.dudu.utils.BooleanCallback;

class RemoveItemCallback implements BooleanCallback {
    final ArrangeAdapter adapter;
    final int position;

    RemoveItemCallback(ArrangeAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(boolean flag)
    {
        if (flag)
        {
            adapter.getBetList().remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
