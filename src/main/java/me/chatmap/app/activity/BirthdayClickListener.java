/*
 * Opens a date picker set to today's date when the birthday field is tapped. The picked date goes
 * to BirthdayDateSetListener, which writes it back into the fragment.
 */
package me.chatmap.app.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class BirthdayClickListener implements View.OnClickListener {
    final RegisterBirthdayFragment fragment;

    BirthdayClickListener(RegisterBirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Calendar months start at 0, the same as DatePickerDialog uses, so no adjustment is
        // needed here.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(fragment.getActivity(), new BirthdayDateSetListener(this), year, month, day).show();
    }
}
