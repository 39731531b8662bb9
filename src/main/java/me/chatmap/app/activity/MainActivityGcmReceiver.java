/*
 * Routes local broadcasts about push events to the main activity by matching the intent's action
 * string against eight fixed names. Registration completion goes to a static handler. Each other
 * action passes the whole intent to its own instance method, which reads that event's extras.
 * Actions that match none of the names are ignored.
 */
package me.chatmap.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainActivityGcmReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    MainActivityGcmReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("broadcast_gcm_registration_complete")) {
            // This is a static call that does not use this receiver's activity reference, so it
            // behaves the same whichever activity instance registered the receiver.
            MainActivity.handleGcmRegistrationComplete();
        }

        else if (intent.getAction().equals("broadcast_gcm_chat")) {
            this.activity.handleGcmChatAdd(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_chat_message")) {
            this.activity.handleGcmChatText(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_chat_close")) {
            this.activity.handleGcmChatClose(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_offer_comment")) {
            this.activity.handleGcmComment(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_offer_comment_reply")) {
            this.activity.handleGcmCommentReply(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_like_add")) {
            this.activity.handleGcmLikeAdd(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_like_remove")) {
            this.activity.handleGcmLikeRemove(intent);
        }
    }

}
