package me.chatmap.app.activity;

final class UserUnblockSuccess implements Runnable {
    final UserUnblockTask task;
    
    UserUnblockSuccess(UserUnblockTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // Only the dialog is closed; no view is changed to reflect the deleted offer here.
        task.dialog.dismiss();
    }
}
