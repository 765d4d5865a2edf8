package com.cydario.rfview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydario.rfview.layout.SpanProvider;
import com.cydario.rfview.listener.ScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with a header image and footer views. Pulled down at the top, the header image
 * stretches up to twice its height; let go when stretched by its own height, it calls
 * RefreshCallback.onRefresh, and it springs back either way. Scrolled to its last item, it calls
 * RefreshCallback.onLoadMore. Either call holds further ones until loadingComplete.
 */
public class AnimRFRecyclerView extends RecyclerView implements SpanProvider, Handler.Callback
{
    RecyclerView.Adapter mAdapter;
    ImageView headerImage;
    boolean isEnable = true;
    boolean isLoadingData;
    boolean isTouching;
    int headerImageMaxHeight;
    int headerImageHeight;
    /**
     * Message 0 changes the header height by -arg1.
     */
    final Handler mHandler = new Handler(this);
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footViews = new ArrayList<View>();
    private final ScrollListener scrollListener = new HeaderScrollListener(this);
    private RefreshCallback refreshCallback;
    private float lastY;

    public AnimRFRecyclerView(Context context)
    {
        super(context);
    }

    public AnimRFRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Makes the image the first header, at the given height. Call it before setAdapter.
     */
    public void setHeaderImage(ImageView image, int height)
    {
        headerImage = image;
        headerImageHeight = height;
        headerImageMaxHeight = height * 2;
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        headerViews.add(0, image);
    }

    /**
     * Adds a view below the last item, such as a loading hint. Call it before setAdapter.
     */
    public void addFootView(View view)
    {
        footViews.add(view);
    }

    public void setRefreshCallback(RefreshCallback refreshCallback)
    {
        this.refreshCallback = refreshCallback;
    }

    /**
     * With false the header no longer stretches, so no refresh starts.
     */
    public void setRefreshEnable(boolean enable)
    {
        isEnable = enable;
    }

    /**
     * Ends a refresh or load more, so that the next one can start.
     */
    public void loadingComplete()
    {
        isLoadingData = false;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter)
    {
        mAdapter = new HeaderFooterAdapter(adapter, headerViews, footViews);
        super.setAdapter(mAdapter);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout)
    {
        if (layout instanceof GridLayoutManager)
            ((GridLayoutManager) layout).setSpanSizeLookup(new GridSpanLookup(this, this));
        super.setLayoutManager(layout);
    }

    @Override
    public int getSpanCount()
    {
        return ((GridLayoutManager) getLayoutManager()).getSpanCount();
    }

    /**
     * Finger moves that stretch or shrink the header go to the header, not to the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        switch (e.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - e.getRawY());
                lastY = e.getRawY();
                if (headerImage != null && ((dy < 0 && !canScrollVertically(-1))
                        || (dy > 0 && headerImage.getLayoutParams().height > headerImageHeight)))
                {
                    scrollListener.onScrolled(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                releaseHeader();
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void releaseHeader()
    {
        if (headerImage == null || headerImage.getLayoutParams().height <= headerImageHeight)
            return;
        int height = headerImage.getLayoutParams().height;
        if (height >= headerImageMaxHeight && refreshCallback != null && !isLoadingData)
        {
            isLoadingData = true;
            refreshCallback.onRefresh();
        }
        ValueAnimator animator = ValueAnimator.ofInt(height, headerImageHeight);
        animator.addUpdateListener(new HeaderAnimatorListener(this));
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        int height = headerImage.getLayoutParams().height - msg.arg1;
        headerImage.getLayoutParams().height = Math.max(headerImageHeight, Math.min(headerImageMaxHeight, height));
        updateHeaderAlpha();
        headerImage.requestLayout();
        return true;
    }

    /**
     * The header fades as it scrolls out at the top.
     */
    void updateHeaderAlpha()
    {
        int height = headerImage.getLayoutParams().height;
        int shown = headerImage.getParent() == this ? height + Math.min(0, headerImage.getTop()) : 0;
        headerImage.setAlpha((float) shown / height);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headerImage != null)
            updateHeaderAlpha();
    }

    @Override
    public void onScrolled(int dx, int dy)
    {
        super.onScrolled(dx, dy);
        if (dy > 0 && refreshCallback != null && !isLoadingData && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == mAdapter.getItemCount() - 1)
        {
            isLoadingData = true;
            refreshCallback.onLoadMore();
        }
    }
}
