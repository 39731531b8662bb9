/*
 * Completes a successful offer deletion on the UI thread: it dismisses the progress dialog,
 * confirms with a short toast and closes SelfOfferActivity.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.widget.Toast;

import me.chatmap.app.R;

final class DeleteOfferSuccessRunnable implements Runnable {
    final DeleteOfferRunnable task;

    DeleteOfferSuccessRunnable(DeleteOfferRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.dialog.dismiss();
        Toast.makeText(task.activity, task.activity.getString(R.string.offer_delete_success), Toast.LENGTH_SHORT).show();
        // The activity that started this one receives result code 100 with an empty Intent. It is
        // set before finish so that it is delivered.
        task.activity.setResult(100, new Intent());
        task.activity.finish();
    }
}
