package me.chatmap.app.activity;

final class UserDeleteSuccess implements Runnable {
    final UserDeleteTask task;
    
    UserDeleteSuccess(UserDeleteTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // Only the dialog is closed; no view is changed to reflect the deleted user here.
        task.dialog.dismiss();
    }
}
