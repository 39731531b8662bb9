package me.chatmap.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches GCM broadcasts to the owning MainActivity by action string. Actions not listed here
 * are ignored.
 */
final class MainActivityGcmReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    MainActivityGcmReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every delivered intent must carry an action, because getAction() is compared here
        // without a null check.
        if (intent.getAction().equals("broadcast_gcm_registration_complete")) {
            // Registration completion goes to a static method, so it does not use the held
            // activity.
            MainActivity.onGcmRegistrationComplete();
        }

        else if (intent.getAction().equals("broadcast_gcm_chat")) {
            this.activity.onGcmChat(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_chat_message")) {
            this.activity.onGcmChatMessage(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_chat_close")) {
            this.activity.onGcmClose(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_offer_comment")) {
            this.activity.onGcmOfferComment(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_offer_comment_reply")) {
            this.activity.onGcmOfferCommentReply(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_like_add")) {
            this.activity.onGcmLikeAdd(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_like_remove")) {
            this.activity.onGcmLikeRemove(intent);
        }
    }

}
