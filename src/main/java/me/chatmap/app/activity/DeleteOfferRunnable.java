/*
 * Makes the self-offer deletion call and reports the outcome to SelfOfferActivity on the UI
 * thread. It passes the progress dialog along so either result handler can dismiss it.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

final class DeleteOfferRunnable implements Runnable {
    final SelfOfferActivity activity;
    final ProgressDialog dialog;

    DeleteOfferRunnable(SelfOfferActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // Success is posted only if this call returns normally. Any exception, checked or not,
            // is routed to DeleteOfferErrorRunnable.
            ApiClient.getInstance().deleteSelfOffer();
            activity.runOnUiThread(new DeleteOfferSuccessRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new DeleteOfferErrorRunnable(this, e));
        }
    }
}
