package com.ralvatro.dudu.global;

/**
 * Hands a popup's chosen value back to its opener.
 */
public interface PopCallback<T> {
    void popCallback(T result);
}
