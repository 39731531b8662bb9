/*
 * Carries out the actions chosen in the main screen's snackbar prompts: opening location settings,
 * showing an offer's comments, opening the store page for an update, and rating or sharing the
 * app. The rate and share handlers also record in preferences that the prompt was accepted. The
 * update handler logs an analytics event after launching the page.
 */
package me.chatmap.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.ui.snackbar.SnackbarListener;
import me.chatmap.app.notify.ShareHelper;

final class MainDialogListener implements SnackbarListener {
    private final MainActivity activity;

    MainDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationRequested() {
        this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Offer prompts and reply prompts both open the comments screen for the given offer id; the
     * two handlers build identical intents.
     */
    @Override
    public final void onOfferShow(long offerId) {
        Intent intent = new Intent(this.activity, CommentsActivity.class);
        intent.putExtra("offer_id", offerId);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onUpdateRequested(String packageName) {
        // Check if Google Play installed
        try {
            // The market scheme opens an installed store app. If no activity handles it, the catch
            // retries with the store's web address, which opens in a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

        // Logged whichever of the two intents succeeded. If the web fallback also finds no
        // activity, its exception propagates and the event is not logged.
        me.chatmap.app.analytics.Analytics.getInstance().trackEvent("app", "update");
    }

    @Override
    public final void onRateRequested() {
        ShareHelper.rateApp(activity);
        PreferenceStore.setRateAppDialogAccepted(activity);
    }

    @Override
    public final void onOfferReplyShow(long offerId) {
        Intent intent = new Intent(this.activity, CommentsActivity.class);
        intent.putExtra("offer_id", offerId);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onShareRequested() {
        ShareHelper.shareApp(activity);
        PreferenceStore.setShareAppDialogAccepted(activity);
    }
}
