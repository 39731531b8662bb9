/*
 * Runs on the UI thread after ComplaintTask has sent the report: the progress dialog is dismissed
 * and a short toast confirms the complaint was sent.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;

final class ComplaintSuccess implements Runnable {
    final ComplaintTask task;
    
    ComplaintSuccess(ComplaintTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        task.dialog.dismiss();
        
        // report was submitted
        Toast.makeText(task.activity.getApplicationContext(),
                task.activity.getString(R.string.dialog_complaint_send_success), Toast.LENGTH_SHORT)
                .show();
    }
}
