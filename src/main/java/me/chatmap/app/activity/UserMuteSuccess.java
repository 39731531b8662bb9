package me.chatmap.app.activity;

final class UserMuteSuccess implements Runnable {
    final UserMuteTask task;
    
    UserMuteSuccess(UserMuteTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // Only the dialog is closed; no view is changed to reflect the block here.
        task.dialog.dismiss();
    }
}
