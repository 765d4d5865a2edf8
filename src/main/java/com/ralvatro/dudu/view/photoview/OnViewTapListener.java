package com.ralvatro.dudu.view.photoview;

/**
 * A tap on the attached view, as PhotoView's attacher reports it.
 */
public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
}
