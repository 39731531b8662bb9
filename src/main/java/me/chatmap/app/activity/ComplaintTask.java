/*
 * Sends a user complaint off the UI thread and hands back the outcome: ComplaintSuccess on return,
 * or ComplaintFailure with the exception otherwise. Either one dismisses the dialog.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.ReportReason;

final class ComplaintTask implements Runnable {
    final UserActivity activity;
    final long userId;
    final ReportReason reason;
    final String text;
    final ProgressDialog dialog;
    
    ComplaintTask(UserActivity activity, long userId, ReportReason reason, String text,
            ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.reason = reason;
        this.text = text;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        // Each exception from reportUser is printed, then passed to ComplaintFailure, so a failed
        // send still closes the dialog and shows a toast.
        try {
            // send complaint
            ApiClient.getInstance().reportUser(userId, reason, text);
            
            // post in ui
            activity.runOnUiThread(new ComplaintSuccess(this));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new ComplaintFailure(this, e));
        }
    }
}
