/*
 * Writes the date chosen in the picker into the born date field held by its parent listener, as
 * year-month-day.
 */
package me.chatmap.app.ui.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final BornDateClickListener parent;

    DatePickedListener(BornDateClickListener parent) {
        this.parent = parent;
    }

    /**
     * The parts are not zero-padded. For example, year 1990, month index 2 and day 5 become
     * "1990-3-5" after the one-based month shift.
     */
    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        // Month from the picker is zero-based
        this.parent.input.setText(year + ("-" + (month + 1)) + "-" + day);
    }
}
