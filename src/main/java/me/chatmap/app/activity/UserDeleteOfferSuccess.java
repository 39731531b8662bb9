package me.chatmap.app.activity;

final class UserDeleteOfferSuccess implements Runnable {
    final UserDeleteOfferTask task;
    
    UserDeleteOfferSuccess(UserDeleteOfferTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // Only the dialog is closed; no view is changed to reflect the deleted offer here.
        task.dialog.dismiss();
    }
}
