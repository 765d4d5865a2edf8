/*
 * Shows a date picker, a 24-hour time picker and a button in a scrolling dialog, all seeded from
 * one epoch-millisecond value. The button turns the picked fields back into epoch milliseconds in
 * the default time zone and passes them to the callback set with setTimeCallback, leaving
 * dismissal to it.
 */
package com.ralvatro.dudu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a date and a time of day. "确定" hands the picked moment to the DialogTimeCallback, which
 * dismisses the dialog when it accepts it.
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private DialogTimeCallback timeCallback;

    public DateTimePickerDialog(Context context, int themeResId, long initialMillis) {
        super(context, themeResId);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initialMillis);
        datePicker = new DatePicker(context);
        // Calendar months and DatePicker months both count from 0, so the month passes through
        // unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        // The 24-hour view matches HOUR_OF_DAY, 0 to 23, which is used both here and in onClick.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        Button okButton = new Button(context);
        okButton.setText("确定");
        okButton.setOnClickListener(this);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(okButton);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    public void setTimeCallback(DialogTimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are zeroed, so picking 9:05 gives 09:05:00 local time.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // The six-field set keeps the current milliseconds from getInstance, so they must be
        // cleared for two picks of the same minute to give equal values.
        calendar.set(Calendar.MILLISECOND, 0);
        timeCallback.onDialogTimeSet(this, calendar.getTimeInMillis());
    }
}
