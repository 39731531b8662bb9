package me.chatmap.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.R;
import me.chatmap.app.model.ReportReason;
import me.chatmap.app.model.Sex;
import me.chatmap.app.ui.dialogs.ActionCallbacks;
import me.chatmap.app.ui.dialogs.ComplaintDialog;
import me.chatmap.app.ui.dialogs.MessageDialog;
import me.chatmap.app.ui.dialogs.SelfProfileDialogs;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messageDialogShowsTextsAndConfirms() {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setCallback(() -> calls.add("confirm"));
        AlertDialog dialog = (AlertDialog) messageDialog.create("Log out", "Really?", "Yes", "No");
        assertTrue(dialog.isShowing());
        assertEquals("Really?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(calls.isEmpty());
        click((AlertDialog) messageDialog.create("Log out", "Really?", "Yes", "No"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[confirm]", calls.toString());
    }

    /** The name dialog checks the new name and hands it on; an invalid one gets a toast. */
    @Test
    public void nameDialogValidatesAndReports() {
        SelfProfileDialogs dialogs = new SelfProfileDialogs(activity);
        dialogs.setListener(new ActionCallbacks() {
            public void navigateTo(String s) { }
            public void showErrorWithTitle(String t, String m) { }
            public void openUser(Sex s) { }
            public void showError(String name) { calls.add(name); }
            public void showInfo(String m) { }
            public void showWarning(String m) { }
        });
        AlertDialog dialog = (AlertDialog) dialogs.createNameDialog("sam");
        EditText input = dialog.findViewById(R.id.nameEditText);
        assertEquals("sam", input.getText().toString());
        input.setText("no spaces");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.error_user_invalid_name), ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        dialog = (AlertDialog) dialogs.createNameDialog("sam");
        ((EditText) dialog.findViewById(R.id.nameEditText)).setText("sam_2");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[sam_2]", calls.toString());
    }

    /** The complaint needs a reason; the chosen one and the text go to the callback. */
    @Test
    public void complaintDialogNeedsReason() {
        ComplaintDialog complaint = new ComplaintDialog(activity);
        complaint.setCallback((reason, text) -> calls.add(reason + ":" + text));
        AlertDialog dialog = (AlertDialog) complaint.create("bob");
        assertTrue(((TextView) dialog.findViewById(R.id.descriptionTextView)).getText().toString().contains("bob"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.error_complaint_invalid_type), ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        dialog = (AlertDialog) complaint.create("bob");
        ((Spinner) dialog.findViewById(R.id.typeSpinner)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.complaintEditText)).setText("ads");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[" + ReportReason.SPAM + ":ads]", calls.toString());
    }
}
