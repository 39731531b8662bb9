package me.chatmap.app.activity;

final class UserDeleteImageSuccess implements Runnable {
    final UserDeleteImageTask task;
    
    UserDeleteImageSuccess(UserDeleteImageTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // Only the dialog is closed; no view is changed to reflect the deleted image here.
        task.dialog.dismiss();
    }
}
