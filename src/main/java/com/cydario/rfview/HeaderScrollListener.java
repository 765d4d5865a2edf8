/*
 * Feeds scroll deltas into the header resize. Only while the view is enabled, not loading and
 * being touched is a qualifying dy passed to the view's handler.
 */
package com.cydario.rfview;

import com.cydario.rfview.listener.ScrollListener;

class HeaderScrollListener implements ScrollListener
{
    final AnimRFRecyclerView recyclerView;

    HeaderScrollListener(AnimRFRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(int dy)
    {
        if (!recyclerView.isEnable || recyclerView.isLoadingData || !recyclerView.isTouching)
            return;

        // A negative dy counts only while the height is below the maximum, and a positive one only
        // while it is above the resting height. For example, a height of 500 with a maximum of 500
        // and a dy of -20 is ignored.
        if ((dy < 0 && recyclerView.headerImage.getLayoutParams().height < recyclerView.headerImageMaxHeight)
                || (dy > 0 && recyclerView.headerImage.getLayoutParams().height > recyclerView.headerImageHeight))
        {
            recyclerView.mHandler.obtainMessage(0, dy, 0, null).sendToTarget();
            recyclerView.onScrollChanged(0, 0, 0, 0);
        }
    }

}
