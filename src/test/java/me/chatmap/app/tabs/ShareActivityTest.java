/*
 * Opens ShareActivity in Robolectric and clicks its two cards. It checks that the vk card starts
 * no activity and that the other card starts a chooser that wraps a send intent.
 */
package me.chatmap.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.chatmap.app.R;
import me.chatmap.app.activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** J19: the other card sends a share intent through the chooser; the vk card does nothing. */
    @Test
    public void otherCardSendsShareIntent() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        activity.findViewById(R.id.vkCardView).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.otherCardView).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the intent it offers in EXTRA_INTENT, so the send action is read from
        // that extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
