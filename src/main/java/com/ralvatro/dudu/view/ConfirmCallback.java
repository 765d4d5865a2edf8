package com.ralvatro.dudu.view;

/**
 * Called when the user confirms, for example when a list asks for its next page.
 */
public interface ConfirmCallback {
    void onConfirm();
}
