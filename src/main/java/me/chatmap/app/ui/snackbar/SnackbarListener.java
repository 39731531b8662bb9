/*
 * Receives the snackbar action taps, one method for each kind of action button.
 */
package me.chatmap.app.ui.snackbar;

public interface SnackbarListener {
    void onLocationRequested();

    void onOfferReplyShow(long offerId);

    void onOfferShow(long offerId);

    void onRateRequested();

    void onShareRequested();

    void onUpdateRequested(String packageName);
}
