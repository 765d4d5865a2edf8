package com.ralvatro.dudu.view.pullview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import github.chenupt.dragtoplayout.DragTopLayout;

/**
 * Pull-down refresh around a DragTopLayout (a header over paged lists). The views it holds in a
 * layout go into the DragTopLayout. A pull starts only when none of them can scroll up and the
 * list inside, which reports through setListAtTop (LoadMoreListView does), is at its top.
 */
public class PullToRefreshTopLayout extends PullToRefreshBase<DragTopLayout> {
    private boolean listAtTop = true;

    public PullToRefreshTopLayout(Context context) {
        super(context);
    }

    public PullToRefreshTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListAtTop(boolean listAtTop) {
        this.listAtTop = listAtTop;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected DragTopLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new DragTopLayout(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        DragTopLayout dragTopLayout = getRefreshableView();
        for (int i = 0; i < dragTopLayout.getChildCount(); i++) {
            if (ViewCompat.canScrollVertically(dragTopLayout.getChildAt(i), -1)) {
                return false;
            }
        }
        return listAtTop;
    }
}
