/*
 * Builds and shows the complaint dialog for one user, with a description, a spinner of reasons
 * from a string array and a comment field. OK and Cancel are handled by separate listeners. The OK
 * listener reads this object's activity and callback fields at click time, so setCallback works
 * before or after create.
 */
package me.chatmap.app.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import me.chatmap.app.R;

public final class ComplaintDialog {
    final Activity activity;
    ComplaintCallback callback;

    public ComplaintDialog(Activity activity) {
        this.activity = activity;
    }

    public Dialog create(String userName) {
        android.support.v7.app.AlertDialog.Builder ab = new android.support.v7.app.AlertDialog.Builder(activity);

        ab.setTitle(activity.getString(R.string.dialog_complaint_title));
        // Back presses and outside taps don't close it; only the two buttons do.
        ab.setCancelable(false);

        LayoutInflater inflater = activity.getLayoutInflater();

        View innerView = inflater.inflate(R.layout.dialog_complaint, null);

        TextView description = (TextView) innerView.findViewById(R.id.descriptionTextView);
        // Every "@name" in the template is replaced, so "Report @name" with user42 reads "Report
        // user42".
        description.setText(activity.getString(R.string.dialog_complaint_description).replace("@name", userName));

        Spinner complaintTypes = (Spinner) innerView.findViewById(R.id.typeSpinner);
        // Spinner positions follow the array order. ComplaintOkListener turns the selected
        // position into a ReportReason.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.dialog_complaint_values, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        complaintTypes.setAdapter(adapter);

        EditText complaintText = (EditText) innerView.findViewById(R.id.complaintEditText);

        ab.setView(innerView);


        ab.setPositiveButton(activity.getString(R.string.ok), new ComplaintOkListener(this, complaintTypes, complaintText));

        ab.setNegativeButton(activity.getString(R.string.cancel), new ComplaintCancelListener(this));

        return ab.show();
    }

    public void setCallback(ComplaintCallback callback) {
        this.callback = callback;
    }
}
