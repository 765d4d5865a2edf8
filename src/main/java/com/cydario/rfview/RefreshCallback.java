/*
 * Two callbacks an owner implements to be told to refresh or to load more.
 */
package com.cydario.rfview;

public interface RefreshCallback
{
    public void onRefresh();

    public void onLoadMore();
}
