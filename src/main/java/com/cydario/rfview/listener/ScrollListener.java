package com.cydario.rfview.listener;

/**
 * Told each finger move over the list; dy is positive when the finger moves up.
 */
public interface ScrollListener
{
    void onScrolled(int dy);
}
