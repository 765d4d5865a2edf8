package com.cydario.rfview.layout;

/**
 * Gives the number of columns of a grid, which header and footer rows span.
 */
public interface SpanProvider
{
    int getSpanCount();
}
