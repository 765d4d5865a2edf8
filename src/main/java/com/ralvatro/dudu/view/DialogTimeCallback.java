package com.ralvatro.dudu.view;

import android.app.Dialog;

/**
 * Receives the date and time picked in a DateTimePickerDialog, in epoch milliseconds. The
 * receiver dismisses the dialog when it accepts the time.
 */
public interface DialogTimeCallback {
    void onDialogTimeSet(Dialog dialog, long millis);
}
