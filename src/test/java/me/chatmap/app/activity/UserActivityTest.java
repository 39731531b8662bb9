/*
 * Robolectric tests for UserActivity, the profile of another user. open() seeds two fresh users
 * through ChatProfileFixture. It signs in as ann with the given account type, sets ann's location
 * to 55.80, 37.70 and opens bob's profile. It then waits until the map entry has loaded and the
 * status card is visible. The tests check how the status, offer and map are shown, and whether
 * likes, complaints and moderator actions reach the backend. Type 1 gives an ordinary menu and
 * type 10 shows the moderator items.
 */
package me.chatmap.app.activity;

import static me.chatmap.app.activity.ChatProfileFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.model.User;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    static { Backend.start(); }

    private String ann, bob;
    /**
     * Seed response kept so tests can read bob's access token and build his profile.
     */
    private JSONObject seeded;

    /** Seeds ann (of the given type, signed in, at a known location) and bob (with the given extra JSON) and opens bob's profile. */
    private UserActivity open(int annType, String bobExtra) throws Exception {
        ann = name("ann");
        bob = name("bob");
        seeded = seed("{'users':[" + user(ann, ",'type':" + annType) + "," + user(bob, bobExtra) + "]}");
        login(ann);
        Location here = new Location("test");
        here.setLatitude(55.80);
        here.setLongitude(37.70);
        // Set before the screen opens so the map can add ann's own marker and the line.
        MainApplication.getInstance().setLocation(here);
        UserActivity a = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("user", profile(seeded, bob))).setup().get();
        Backend.await(() -> a.userMapEntry != null && a.statusCardView.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Comma-led, so it can be appended to bob's fields; it gives bob an offer with a description.
     */
    private static final String OFFER = ",'offer':{'latitude':55.75,'longitude':37.62,'description':'hi there','created_ago':60}";

    private static String text(UserActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aProfileShowsStatusDescriptionAndTheMapWithLineAndDistance() throws Exception {
        UserActivity a = open(1, OFFER + ",'born_date':'1990-1-2'");
        assertEquals("Online", text(a, R.id.statusTextView));
        // Age is derived from the born date, so only its digits are checked.
        assertTrue(text(a, R.id.ageTextView).matches("\\d+"));
        assertEquals("hi there", text(a, R.id.descriptionTextView));
        Backend.await(() -> a.map != null);
        // Offer pin, own position and a third marker, with one two-point line between the
        // positions.
        assertEquals(3, a.map.getMarkers().size());
        assertEquals(1, a.map.getPolylines().size());
        assertEquals(2, a.map.getPolylines().get(0).getPoints().size());
        a.chatFab.performClick();
        // The chat button starts a screen with bob passed as the "user" extra.
        assertEquals(bob, ((User) shadowOf(a).getNextStartedActivity().getSerializableExtra("user")).name);
    }

    @Test
    public void aUserWithoutAnOfferShowsOfflineAndNoMap() throws Exception {
        UserActivity a = open(1, "");
        assertEquals("Offline", text(a, R.id.statusTextView));
        // Without an offer the map card is hidden altogether.
        assertEquals(View.GONE, a.mapCardView.getVisibility());
    }

    @Test
    public void likeAndUnlikeReachTheServer() throws Exception {
        UserActivity a = open(1, OFFER);
        a.likeFab.performClick();
        // The first tap stores one like in ann's likes_given; the second removes it again.
        Backend.await(() -> SERVER.stored(ann).getJSONArray("likes_given").length() == 1);
        Backend.await(() -> a.userMapEntry.hasLike);
        a.likeFab.performClick();
        Backend.await(() -> SERVER.stored(ann).getJSONArray("likes_given").length() == 0);
    }

    @Test
    public void aComplaintNeedsAReasonAndIsThenSent() throws Exception {
        UserActivity a = open(1, OFFER);
        shadowOf(a).clickMenuItem(R.id.action_complaint);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK with no reason chosen shows the error toast and sends nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.error_complaint_invalid_type), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SERVER.stored(bob).getJSONArray("complaints").length());
        shadowOf(a).clickMenuItem(R.id.action_complaint);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.typeSpinner)).setSelection(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> SERVER.stored(bob).getJSONArray("complaints").length() == 1);
        assertEquals(2, SERVER.stored(bob).getJSONArray("complaints").getJSONObject(0).getInt("type"));
        Backend.await(() -> a.getString(R.string.dialog_complaint_send_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Menu menu(UserActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar menu is populated asynchronously, so the helper waits until the admin item
        // exists before returning the menu.
        Backend.await(() -> toolbar.getMenu().findItem(R.id.action_admin) != null);
        return toolbar.getMenu();
    }

    @Test
    public void theModeratorItemsShowOnlyForAModerator() throws Exception {
        // Ann as type 1 sees the admin item hidden; as type 10 she sees it.
        assertFalse(menu(open(1, OFFER)).findItem(R.id.action_admin).isVisible());
        assertTrue(menu(open(10, OFFER)).findItem(R.id.action_admin).isVisible());
    }

    @Test
    public void eachModeratorItemCallsItsOwnEndpoint() throws Exception {
        UserActivity a = open(10, OFFER);
        menu(a);
        // Uploads an image as bob with his own token, so the moderator has an image to delete.
        callAs(seeded.getJSONObject(bob).getString("access_token"), "POST", "/self/image", "image_low", "AAAA");
        shadowOf(a).clickMenuItem(R.id.action_admin_delete_image);
        Backend.await(() -> SERVER.stored(bob).isNull("image"));
        // Deleting the image leaves bob's status at 1; only blocking sets it to 2.
        assertEquals(1, SERVER.stored(bob).getInt("status"));
        shadowOf(a).clickMenuItem(R.id.action_admin_delete_offer);
        Backend.await(() -> SERVER.stored(bob).isNull("offer"));
        shadowOf(a).clickMenuItem(R.id.action_admin_block_user);
        Backend.await(() -> SERVER.stored(bob).getInt("status") == 2);
    }
}
