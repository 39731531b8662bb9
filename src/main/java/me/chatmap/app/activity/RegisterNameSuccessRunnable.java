/*
 * After the name request succeeds, this dismisses the dialog, sets the button label to next and
 * advances the registration pager to page 2.
 */
package me.chatmap.app.activity;

import me.chatmap.app.R;

final class RegisterNameSuccessRunnable implements Runnable {
    private final RegisterNameRunnable owner;

    RegisterNameSuccessRunnable(RegisterNameRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.dismiss();
        this.owner.activity.nextButton.setText(this.owner.activity.getString(R.string.next));
        this.owner.activity.pager.setCurrentItem(2);
    }
}
