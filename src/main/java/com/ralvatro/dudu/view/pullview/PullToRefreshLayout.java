package com.ralvatro.dudu.view.pullview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-down refresh and pull-up load-more around a list (its one child in a layout, usually a
 * PullableListView). It adds its own header above and footer below the list. Pulled down while the
 * list is at its top, or up while the list is at its end and the mode allows it, far enough to show
 * the whole header or footer, it calls its listener's onRefresh or onLoadMore and stays open until
 * refreshFinish or loadmoreFinish (0 success, else failure).
 */
public class PullToRefreshLayout extends FrameLayout {
    /** setMode: pull down refreshes and pull up loads the next page. */
    public static final int MODE_REFRESH_AND_LOAD = 11;
    /** setMode: pull down refreshes only (no next page). */
    public static final int MODE_REFRESH_ONLY = 12;

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2, DONE = 3;

    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private PullToRefreshListener listener;
    private int mode = MODE_REFRESH_AND_LOAD;
    private int state = IDLE;
    private boolean dragging;
    private boolean pullDown;
    private float lastY;
    /** Pulled distance in px: above 0 pulled down, below 0 pulled up. */
    private float offset;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            state = IDLE;
            offset = 0;
            scrollTo(0, 0);
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = newLabel(context);
        footerView = newLabel(context);
        addView(headerView);
        addView(footerView);
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    public void setOnRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void refreshFinish(int result) {
        finish(headerView, result == 0 ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(footerView, result == 0 ? "加载成功" : "加载失败");
    }

    private void finish(TextView label, String text) {
        label.setText(text);
        if (state == IDLE) {
            return;
        }
        state = DONE;
        removeCallbacks(hideTask);
        postDelayed(hideTask, 500);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left, height = bottom - top;
        headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
    }

    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && ViewCompat.canScrollVertically(child, direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!dragging) {
                    float dy = y - lastY;
                    if (state != IDLE || Math.abs(dy) < touchSlop) {
                        break;
                    }
                    if (dy > 0 ? canContentScroll(-1) : (mode != MODE_REFRESH_AND_LOAD || canContentScroll(1))) {
                        break;
                    }
                    // The list stops following this gesture; the layout follows it instead.
                    dragging = true;
                    pullDown = dy > 0;
                    offset = 0;
                    lastY = y;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // Half the finger's travel, so the pull feels heavy.
                offset += (y - lastY) / 2;
                lastY = y;
                offset = pullDown ? Math.max(0, offset) : Math.min(0, offset);
                scrollTo(0, (int) -offset);
                if (pullDown) {
                    headerView.setText(offset >= headerView.getHeight() ? "松开立即刷新" : "下拉刷新");
                } else {
                    footerView.setText(-offset >= footerView.getHeight() ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A layout with no listener yet only springs back.
     */
    private void release() {
        if (listener == null) {
            offset = 0;
            scrollTo(0, 0);
        } else if (pullDown && offset > 0 && offset >= headerView.getHeight()) {
            state = REFRESHING;
            scrollTo(0, -headerView.getHeight());
            headerView.setText("正在刷新...");
            listener.onRefresh(this);
        } else if (!pullDown && offset < 0 && -offset >= footerView.getHeight()) {
            state = LOADING;
            scrollTo(0, footerView.getHeight());
            footerView.setText("正在加载...");
            listener.onLoadMore(this);
        } else {
            offset = 0;
            scrollTo(0, 0);
        }
    }
}
