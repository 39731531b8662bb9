/*
 * Opens a date picker when the born date field is tapped. The picked date is written back into
 * that same field by DatePickedListener, which reads the input kept here.
 */
package me.chatmap.app.ui.dialogs;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

final class BornDateClickListener implements View.OnClickListener {
    final SelfProfileDialogs outer;
    final EditText input;

    BornDateClickListener(SelfProfileDialogs outer, EditText input) {
        this.outer = outer;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        // Picker starts at today's year, month and day
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The dialogs object's activity hosts the picker. This listener passes itself to the
        // callback so that the callback can reach the input field.
        new DatePickerDialog(this.outer.activity, new DatePickedListener(this), year, month, day).show();
    }
}
