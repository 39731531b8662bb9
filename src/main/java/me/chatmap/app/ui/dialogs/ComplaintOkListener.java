/*
 * Handles OK in the complaint dialog: it maps the spinner selection to a reason and passes it,
 * with the comment text, to the dialog's callback.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.model.ReportReason;

final class ComplaintOkListener implements DialogInterface.OnClickListener {
    final ComplaintDialog dialog;
    final Spinner spinner;
    final EditText text;

    ComplaintOkListener(ComplaintDialog dialog, Spinner spinner, EditText text) {
        this.dialog = dialog;
        this.spinner = spinner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int position = spinner.getSelectedItemPosition();
        // The selected position is used directly as the ReportReason value. A position that maps
        // to UNKNOWN shows an error toast instead of submitting.
        ReportReason reportReason = ReportReason.fromValue(position);
        if (reportReason == ReportReason.UNKNOWN) {
            Toast.makeText(dialog.activity, dialog.activity.getString(R.string.error_complaint_invalid_type), Toast.LENGTH_SHORT).show();
        } else {
            String complaintText = text.getText().toString();
            // With no callback set, the complaint goes nowhere. An empty comment is passed as an
            // empty string.
            if (dialog.callback != null) {
                dialog.callback.onComplaintSubmitted(reportReason, complaintText);
            }
        }
    }
}
