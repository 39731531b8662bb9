/*
 * After a successful block only the progress dialog is closed; no view changes.
 */
package me.chatmap.app.activity;

final class UserBlockSuccess implements Runnable {
    final UserBlockTask task;
    
    UserBlockSuccess(UserBlockTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        task.dialog.dismiss();
    }
}
