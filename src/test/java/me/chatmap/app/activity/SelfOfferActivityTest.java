/*
 * Robolectric tests for SelfOfferActivity, the owner's view of their own offer. offer() seeds the
 * test's user with an offer of the given type and signs in as that user. Type 1 shows a countdown
 * and type 2 is treated as permanent. open() starts the screen with the offer as an extra.
 * delete() clicks the delete button and confirms the dialog, after which the tests check the
 * result code, the backend record and the toasts.
 */
package me.chatmap.app.activity;

import static me.chatmap.app.activity.SettingsActivityTest.login;
import static me.chatmap.app.activity.SettingsActivityTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.model.Offer;
import me.chatmap.app.notify.TimeUtils;
import me.chatmap.app.user.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class SelfOfferActivityTest {
    static { Backend.start(); }

    /**
     * One name per test instance; offer() seeds and signs in this user, and the first test signs
     * back in under it after acting as another user.
     */
    private final String name = unique();

    private Offer offer(int type) throws Exception {
        // The type is pasted into the seeded offer JSON, and the "offer" object from the seed
        // response is parsed back into an Offer.
        return Offer.fromJson(login(name, ",\"offer\":{\"type\":" + type + ",\"latitude\":55.75,\"longitude\":37.62}", "").getJSONObject("offer"));
    }

    private static SelfOfferActivity open(Offer offer) {
        return Robolectric.buildActivity(SelfOfferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfOfferActivity.class).putExtra("offer", offer)).setup().get();
    }

    /**
     * Delete is guarded by a confirmation, so the helper also presses the positive button of the
     * newest dialog.
     */
    private static void delete(SelfOfferActivity activity) {
        activity.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ownOfferCountsDownAndIsDeleted() throws Exception {
        Offer offer = offer(1);
        String fan = unique();
        // Adds a second user and a like from that user to the owner, so the likes counter has one
        // entry.
        Backend.start().seed("{\"users\":[{\"name\":\"" + fan + "\",\"password\":\"secret1\"}],\"likes\":[{\"from\":\"" + fan + "\",\"to\":\"" + name + "\"}]}");
        ApiClient.getInstance().getSessionManager().setAuth(ApiClient.login(fan, "secret1"));
        // Fetching the owner's info while signed in as the fan gives the server the single view
        // that the await below expects.
        ApiClient.getInstance().getUserInfo(offer.user.id);
        // Signs back in as the owner before the screen opens.
        ApiClient.getInstance().getSessionManager().setAuth(ApiClient.login(name, "secret1"));
        // Remembered so the await can prove that the countdown has ticked at least once.
        long left = offer.expireInterval;
        SelfOfferActivity activity = open(offer);
        Backend.await(() -> "1".equals(activity.likesCountView.getText().toString()) && "1".equals(activity.viewsCountView.getText().toString())
                && activity.offer.expireInterval < left);
        // The timer text is TimeUtils.formatDuration of the remaining interval the activity now
        // holds.
        assertEquals(TimeUtils.formatDuration(activity.offer.expireInterval.intValue()), activity.timeView.getText().toString());

        delete(activity);
        Backend.await(activity::isFinishing);
        // A successful delete finishes with result code 100 and clears the offer in the backend's
        // stored record.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertTrue(Backend.start().stored(name).isNull("offer"));
        assertEquals(activity.getString(R.string.offer_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownEndClosesTheScreen() throws Exception {
        Offer offer = offer(1);
        // The smallest positive interval, so the countdown runs out almost at once and the screen
        // closes itself.
        offer.expireInterval = 1L;
        SelfOfferActivity activity = open(offer);
        Backend.await(activity::isFinishing);
    }

    @Test
    public void permanentOfferShowsNoCountdownOpensLikesAndKeepsScreenOnFailedDelete() throws Exception {
        Offer offer = offer(2);
        SelfOfferActivity activity = open(offer);
        // A type-2 offer shows the permanent text in place of a countdown.
        assertEquals(activity.getString(R.string.offer_is_permanent), activity.timeView.getText().toString());

        activity.findViewById(R.id.likesTab).performClick();
        Intent likes = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferLikesActivity.class.getName(), likes.getComponent().getClassName());
        // The likes screen gets the offer id as the long extra "id".
        assertEquals((long) offer.id, likes.getLongExtra("id", 0));

        // Removing the offer on the server first makes the screen's delete fail; the server's
        // message becomes the toast and the screen stays open.
        ApiClient.getInstance().deleteSelfOffer();
        delete(activity);
        Backend.await(() -> "You have no offer".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
