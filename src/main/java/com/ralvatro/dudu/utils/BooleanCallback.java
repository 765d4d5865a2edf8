/*
 * Single-method callback that carries a yes-or-no outcome back to a caller.
 */
package com.ralvatro.dudu.utils;

public interface BooleanCallback {
    void onResult(boolean result);
}
