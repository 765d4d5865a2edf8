package com.ralvatro.dudu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

/**
 * A ListView that asks for its next page when it is scrolled to its end: the load listener's
 * onConfirm is called, with "正在加载..." shown under the last row until onLoadComplete. A page
 * shorter than AppConfig.PAGE_SIZE (setResultSize) means there is no next page. It also tells the
 * PullToRefreshTopLayout around it whether its first row is at the top, so that a pull down
 * refreshes only then.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView footerText;
    private ConfirmCallback loadListener;
    private PullToRefreshTopLayout pullToRefreshTopLayout;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(ConfirmCallback loadListener) {
        this.loadListener = loadListener;
    }

    public void setPullToRefreshTopLayout(PullToRefreshTopLayout pullToRefreshTopLayout) {
        this.pullToRefreshTopLayout = pullToRefreshTopLayout;
    }

    /**
     * The number of rows the last page brought.
     */
    public void setResultSize(int size) {
        hasMore = size >= AppConfig.PAGE_SIZE;
    }

    public void onLoadComplete() {
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pullToRefreshTopLayout != null) {
            pullToRefreshTopLayout.setListAtTop(firstVisibleItem == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop()));
        }
        if (hasMore && !loading && loadListener != null && totalItemCount > getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footerText.setVisibility(View.VISIBLE);
            loadListener.onConfirm();
        }
    }
}
