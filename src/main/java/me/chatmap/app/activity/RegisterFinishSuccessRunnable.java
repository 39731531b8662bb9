/*
 * On successful registration, dismisses the dialog and shows a success toast. It then finishes
 * with result code 100 and puts the activity's name field in the "name" extra, so the caller can
 * read which name was registered.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.widget.Toast;

import me.chatmap.app.R;

final class RegisterFinishSuccessRunnable implements Runnable {
    private final RegisterFinishRunnable owner;

    RegisterFinishSuccessRunnable(RegisterFinishRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.dismiss();
        Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.register_success), Toast.LENGTH_LONG).show();

        Intent intent = new Intent();
        intent.putExtra("name", owner.activity.name);

        this.owner.activity.setResult(100, intent);
        this.owner.activity.finish();
    }
}
