/*
 * Writes the date chosen in the birthday picker into the fragment's text field as year-month-day.
 */
package me.chatmap.app.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener listener;

    BirthdayDateSetListener(BirthdayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month starts at 0, so one is added, and nothing is zero-padded: 5 March
        // 2000 arrives as (2000, 2, 5) and becomes "2000-3-5".
        listener.fragment.bornEditText.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(dayOfMonth));
    }
}
