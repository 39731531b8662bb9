package me.chatmap.app.activity;

final class UserHideSuccess implements Runnable {
    final UserHideTask task;
    
    UserHideSuccess(UserHideTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // Only the dialog is closed; no view is changed to reflect the deleted user here.
        task.dialog.dismiss();
    }
}
