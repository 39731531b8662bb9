/*
 * Confirmation callback for a message dialog. Once the user accepts, it finishes registration
 * without an avatar by passing the activity's current field values to registerWithoutImage.
 */
package me.chatmap.app.activity;

import me.chatmap.app.ui.dialogs.MessageDialogCallback;

final class RegisterStepCallback implements MessageDialogCallback {
    private final RegisterActivity activity;

    RegisterStepCallback(RegisterActivity activityActivity) {
        this.activity = activityActivity;
    }

    @Override
    public final void onConfirm() {
        this.activity.registerWithoutImage(this.activity.name, this.activity.email, this.activity.password, this.activity.fullName, this.activity.sex, this.activity.birthDate);
    }
}
