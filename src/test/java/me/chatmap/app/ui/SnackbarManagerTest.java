package me.chatmap.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.chatmap.app.R;
import me.chatmap.app.ui.snackbar.SnackbarListener;
import me.chatmap.app.ui.snackbar.SnackbarManager;
import me.chatmap.app.ui.snackbar.SnackbarType;

@RunWith(RobolectricTestRunner.class)
public class SnackbarManagerTest {

    /** Queued snackbars show one after another; each action reaches the listener. */
    @Test
    public void queueShowsOneAfterAnotherAndActionsCallListener() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        List<String> calls = new ArrayList<>();
        SnackbarManager manager = new SnackbarManager(anchor);
        manager.setListener(new SnackbarListener() {
            public void onLocationRequested() { }
            public void onOfferReplyShow(long offerId) { }
            public void onOfferShow(long offerId) { calls.add("offer " + offerId); }
            public void onRateRequested() { calls.add("rate"); }
            public void onShareRequested() { }
            public void onUpdateRequested(String packageName) { }
        });
        Bundle rate = new Bundle();
        rate.putSerializable("type", SnackbarType.RATE);
        Bundle comment = new Bundle();
        comment.putSerializable("type", SnackbarType.OFFER_COMMENT);
        comment.putLong("offer_id", 7);
        manager.enqueue(rate);
        manager.enqueue(comment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.snackbar_message_rate), ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        activity.findViewById(R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.snackbar_message_offer_comment), ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        activity.findViewById(R.id.snackbar_action).performClick();
        assertEquals("[rate, offer 7]", calls.toString());
    }
}
