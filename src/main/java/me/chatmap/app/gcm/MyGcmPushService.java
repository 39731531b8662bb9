/*
 * Receives GCM downstream messages and turns each one into local database updates, a system
 * notification or an in-app broadcast. onMessageReceived ignores messages with no flag or no
 * logged-in user, then dispatches on the numeric flag to one handler per event kind. Each handler
 * does nothing when is_background is "true". Otherwise it parses the JSON in the data key and
 * branches on whether the app is in the foreground. In the background it may bump an unseen
 * counter and post a notification that launches MainActivity; in the foreground it sends a
 * LocalBroadcastManager broadcast carrying the parsed model. The chat handlers write to
 * ChatDatabase before that branch, so both paths see the updated chat.
 */
package me.chatmap.app.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.Date;

import me.chatmap.app.R;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.Comment;
import me.chatmap.app.model.Like;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.notify.NotificationHelper;
import me.chatmap.app.notify.RingtonePlayer;
import me.chatmap.app.notify.VibrationHelper;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.user.ApiClient;

import org.json.JSONObject;

public class MyGcmPushService extends GcmListenerService
{
    private static final String TAG = MyGcmPushService.class.getSimpleName();
    /**
     * Reassigned to a fresh NotificationHelper right before each notification is posted.
     */
    private NotificationHelper notifier;

    @Override
    public void onCreate() {
        // The MainApplication locale update runs before the service handles any message, ahead of
        // the getString calls the handlers use for notification text.
        MainApplication.getInstance().updateLocale();
        super.onCreate();
    }

    @Override
    public final void onMessageReceived(String from, Bundle data)
    {
        String 					title = data.getString("title");
        // Boolean.valueOf(String) yields true only for a case-insensitive "true", so a missing key
        // (null) or any other text gives false, and the handlers then go on to act.
        Boolean 				isBackground = Boolean.valueOf(data.getString("is_background"));
        String 					flag = data.getString("flag");
        String 					payload = data.getString("data");

        Log.d(TAG, "From: " + from);
        Log.d(TAG, "title: " + title);
        Log.d(TAG, "isBackground: " + isBackground);
        Log.d(TAG, "flag: " + flag);
        Log.d(TAG, "data: " + payload);

        // A message without a flag is dropped before the login check is reached.
        if(flag != null)
        {
            // With nobody logged in, the message is only logged; the database, the counters and
            // the notifications stay untouched.
            if (!ApiClient.getInstance().getSessionManager().isLoggedIn()) {
                Log.e(TAG, "User is not logged in, skipping push notification");
            } else {
                if (from.startsWith("/topics/"))
                {
                    // message received from some topic.
                } else
                {
                    // normal downstream message.
                }

                // Integer.parseInt throws NumberFormatException for a non-numeric flag, and the
                // switch sits outside any try. A numeric flag with no matching case, e.g. 4,
                // matches nothing and the message is ignored.
                int push_flag = Integer.parseInt(flag);
                switch (push_flag) {
                    case 2:
                        handleGcmChatMessage(isBackground, payload);
                        break;

                    case 1:
                        handleGcmChatOpen(isBackground, payload);
                        break;

                    case 3:
                        handleGcmChatClose(isBackground, payload);
                        break;

                    case 11:
                        handleGcmOfferComment(isBackground, payload);
                        break;

                    case 12:
                        handleGcmOfferCommentReply(isBackground, payload);
                        break;

                    case 21:
                        handleGcmLikeAdd(isBackground, payload);
                        break;

                    case 22:
                        handleGcmLikeRemove(isBackground, payload);
                        break;
                }
            }
        }
    }

    /**
     * Handles flag 21. A like arrives as {"data":{"like":{...}}} and is parsed into a Like before
     * the foreground check.
     */
    private void handleGcmLikeAdd(boolean isBackground, String payload)
    {
        Log.d(TAG, "handleGcmLikeAdd");

        if(!isBackground)
        {
            try
            {
                JSONObject data_obj = new JSONObject(payload);
                // optJSONObject returns null for a missing key, so a payload without "data" fails
                // on the next line and lands in the catch block below.
                JSONObject obj = data_obj.optJSONObject("data");
                JSONObject like_obj = obj.optJSONObject("like");
                Like like = Like.fromJson(like_obj);

                // While the app is not in front, a system notification is shown. Otherwise the
                // like goes out as a local broadcast.
                if (!NotificationHelper.isAppInForeground(getApplicationContext()))
                {
                    // The unseen-likes counter grows even when notifications are disabled, so it
                    // counts every background like.
                    PreferenceStore.incrementUnseenLikesCount(getApplicationContext());
                    if(PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        String title = like.user.name;
                        // String.replace swaps every "@name" in the localized template for the
                        // liker's name, e.g. "@name ..." becomes "Ann ..." for a user named Ann.
                        String notify_text = getString(R.string.notification_like).replace("@name", like.user.name);
                        // With no user image, the image URI is null and the notification is posted
                        // without one.
                        String img_uri = like.user.image != null ? like.user.image.urlLow : null;
                        Date date = like.createdAt;

                        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                        // type carries the same number as the push flag.
                        resultIntent.putExtra("type", 21);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                        // context, and CLEAR_TASK makes the launch replace any existing task for
                        // it.
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        notifier = new NotificationHelper(getApplicationContext());
                        notifier.showSmallNotification(title, notify_text, R.drawable.ic_notification_like, img_uri, date, resultIntent);
                        VibrationHelper.vibrateTwice();
                    }
                }
                else
                {
                    // Foreground receivers registered for this action get the parsed Like as an
                    // extra; putExtra needs Like to be Parcelable or Serializable.
                    Intent pushNotification = new Intent("broadcast_gcm_like_add");
                    pushNotification.putExtra("type", 21);
                    pushNotification.putExtra("like", like);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                    if (PreferenceStore.isNotificationsEnabled(getApplicationContext())) {}
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles flag 22. Only a like id is read, from {"data":{"like_id":...}}.
     */
    private void handleGcmLikeRemove(boolean isBackground, String payload)
    {
        Log.d(TAG, "handleGcmLikeRemove");

        if(!isBackground)
        {
            try
            {
                JSONObject data_obj = new JSONObject(payload);
                JSONObject obj = data_obj.optJSONObject("data");
                // optLong yields 0 when like_id is missing or not a number, and that 0 is
                // broadcast as it stands.
                long like_id = obj.optLong("like_id");

                if (!NotificationHelper.isAppInForeground(getApplicationContext()))
                {
                    if(PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                    }
                }
                else
                {
                    Intent pushNotification = new Intent("broadcast_gcm_like_remove");
                    pushNotification.putExtra("type", 22);
                    // The id goes out as a long extra, so receivers must read it with
                    // getLongExtra.
                    pushNotification.putExtra("like_id", like_id);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles flag 11. A comment arrives as {"data":{"comment":{...}}} and is parsed into a
     * Comment.
     */
    private void handleGcmOfferComment(boolean isBackground, String payload)
    {
        Log.d(TAG, "handleGcmOfferComment");

        if(!isBackground)
        {
            try
            {
                JSONObject data_obj = new JSONObject(payload);
                JSONObject obj = data_obj.optJSONObject("data");
                JSONObject comment_obj = obj.optJSONObject("comment");
                Comment comment = Comment.fromJson(comment_obj);

                // Unlike likes and chat messages, comments increment no unseen counter in either
                // branch.
                if (!NotificationHelper.isAppInForeground(getApplicationContext()))
                {
                    if(PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        String title = comment.user.name;
                        String notify_text = getString(R.string.notification_offer_comment).replace("@name", comment.user.name);
                        String img_uri = comment.user.image != null ? comment.user.image.urlLow : null;
                        Date date = comment.createdAt;

                        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                        resultIntent.putExtra("type", 11);
                        // Unlike the chat handlers, which pass only chat_id, the whole Comment
                        // rides in the launch intent.
                        resultIntent.putExtra("comment", comment);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        notifier = new NotificationHelper(getApplicationContext());
                        notifier.showSmallNotification(title, notify_text, R.drawable.ic_notification_comment, img_uri, date, resultIntent);
                        // Background comment notifications vibrate but play no ringtone.
                        VibrationHelper.vibrateTwice();
                    }
                }
                else
                {
                    // Foreground receivers for this action get the parsed Comment under the
                    // "comment" extra with type 11.
                    Intent pushNotification = new Intent("broadcast_gcm_offer_comment");
                    pushNotification.putExtra("type", 11);
                    pushNotification.putExtra("comment", comment);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                    if (PreferenceStore.isNotificationsEnabled(getApplicationContext())) {}
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles flag 12. It follows the same steps as handleGcmOfferComment and differs only in the
     * notification text resource, type 12 and the broadcast action.
     */
    private void handleGcmOfferCommentReply(boolean isBackground, String payload)
    {
        Log.d(TAG, "handleGcmOfferCommentReply");

        if(!isBackground)
        {
            try
            {
                JSONObject data_obj = new JSONObject(payload);
                JSONObject obj = data_obj.optJSONObject("data");
                JSONObject comment_obj = obj.optJSONObject("comment");
                Comment comment = Comment.fromJson(comment_obj);

                if (!NotificationHelper.isAppInForeground(getApplicationContext()))
                {
                    if(PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        String title = comment.user.name;
                        String notify_text = getString(R.string.notification_offer_comment_reply).replace("@name", comment.user.name);
                        String img_uri = comment.user.image != null ? comment.user.image.urlLow : null;
                        Date date = comment.createdAt;

                        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                        resultIntent.putExtra("type", 12);
                        resultIntent.putExtra("comment", comment);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        notifier = new NotificationHelper(getApplicationContext());
                        notifier.showSmallNotification(title, notify_text, R.drawable.ic_notification_comment, img_uri, date, resultIntent);
                        VibrationHelper.vibrateTwice();
                    }
                }
                else
                {
                    // A separate action from the plain comment broadcast, so receivers can tell
                    // replies from new comments.
                    Intent pushNotification = new Intent("broadcast_gcm_offer_comment_reply");
                    pushNotification.putExtra("type", 12);
                    pushNotification.putExtra("comment", comment);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                    if (PreferenceStore.isNotificationsEnabled(getApplicationContext())) {}
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles flag 2. The new message arrives as {"data":{"message":{...}}}, and its chat must
     * already exist in ChatDatabase, because the result of getChatById is dereferenced at once.
     */
    private void handleGcmChatMessage(boolean isBackground, String payload)
    {
        Log.d(TAG, "handleGcmChatMessage");

        if(!isBackground)
        {
            try
            {
                JSONObject data_obj = new JSONObject(payload);
                JSONObject obj = data_obj.optJSONObject("data");
                JSONObject message_obj = obj.optJSONObject("message");
                Message message = Message.fromJson(message_obj);

                // If getChatById returns null, the next line throws, the catch block prints it,
                // and neither the chat nor the message is written.
                Chat chat = ChatDatabase.getInstance().getChatById(message.chatId);
                chat.lastMessage = message;
                // Both counters grow by one per pushed message; e.g. a chat with 10 messages and 2
                // unread becomes 11 and 3.
                chat.messagesCount += 1;
                chat.messagesUnreadCount += 1;

                // The chat row is updated before the message is inserted, and both writes happen
                // before the foreground check, so the local store is current before any UI is
                // told.
                ChatDatabase.getInstance().updateChat(chat);
                ChatDatabase.getInstance().insertMessage(message);

                if (!NotificationHelper.isAppInForeground(getApplicationContext()))
                {
                    // The unseen-messages counter grows even for muted chats and with
                    // notifications disabled.
                    PreferenceStore.incrementUnseenMessagesCount(getApplicationContext());

                    if(PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        // Muted chats still update the database and the counter but get no
                        // notification, sound or vibration.
                        if(chat.muteStatus == MuteStatus.DISABLED)
                        {
                            String title = chat.lastMessage.user.name;

                            String notify_text = getString(R.string.notification_chat_message).replace("@name", chat.lastMessage.user.name);
                            // With 3 unread messages the text gains a " (3)" suffix; a single
                            // unread message shows the plain text.
                            if(chat.messagesUnreadCount > 1) {
                                notify_text += " (" + chat.messagesUnreadCount +")";
                            }
                            
                            String img_uri = chat.lastMessage.user.image != null ? chat.lastMessage.user.image.urlLow : null;
                            Date date = chat.lastMessage.createdAt;

                            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                            resultIntent.putExtra("type", 2);
                            // Only the chat id goes into the launch intent; the chat itself is
                            // already saved in ChatDatabase.
                            resultIntent.putExtra("chat_id",chat.chatId);
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            notifier = new NotificationHelper(getApplicationContext());
                            notifier.showSmallNotification(title, notify_text, R.drawable.ic_notification_message, img_uri, date, resultIntent);
                            // The background path plays playInputSound plus a vibration; the
                            // foreground path below plays only playInputSoundAlt.
                            RingtonePlayer.playInputSound();
                            VibrationHelper.vibrateTwice();
                        }
                    }
                }
                else
                {
                    Intent pushNotification = new Intent("broadcast_gcm_chat_message");
                    pushNotification.putExtra("type", 2);
                    pushNotification.putExtra("message", message);
                    // Receivers get both the new Message and the updated Chat, including the
                    // incremented counts and the new lastMessage.
                    pushNotification.putExtra("chat", chat);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                    if (PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        // The same two gates as in the background path: notifications enabled and
                        // the chat not muted.
                        if(chat.muteStatus == MuteStatus.DISABLED)
                        {
                            RingtonePlayer.playInputSoundAlt();
                        }
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles flag 1. Here the whole chat arrives in {"data":{"chat":{...}}} and is inserted,
     * rather than looked up and updated as in handleGcmChatMessage.
     */
    private void handleGcmChatOpen(boolean isBackground, String payload)
    {
        Log.d(TAG, "handleGcmChatOpen");

        if(!isBackground)
        {
            try
            {
                JSONObject data_obj = new JSONObject(payload);
                JSONObject obj = data_obj.optJSONObject("data");
                JSONObject chat_obj = obj.optJSONObject("chat");
                Chat chat = Chat.fromJson(chat_obj);

                // Whatever count the server sent, unread is forced to 1, matching the single
                // message, lastMessage, stored next.
                chat.messagesUnreadCount = 1;

                ChatDatabase.getInstance().insertChat(chat);
                // The opening message is stored as its own message row. lastMessage must be
                // present, since both the notification and the broadcast read its user and date.
                ChatDatabase.getInstance().insertMessage(chat.lastMessage);

                if (!NotificationHelper.isAppInForeground(getApplicationContext()))
                {
                    PreferenceStore.incrementUnseenMessagesCount(getApplicationContext());

                    if(PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        if(chat.muteStatus == MuteStatus.DISABLED)
                        {
                            String title = chat.lastMessage.user.name;

                            // No unread-count suffix here, because the count was just set to 1.
                            String notify_text = getString(R.string.notification_chat_open).replace("@name", chat.lastMessage.user.name);
                            String img_uri = chat.lastMessage.user.image != null ? chat.lastMessage.user.image.urlLow : null;
                            Date date = chat.lastMessage.createdAt;

                            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                            resultIntent.putExtra("type", 1);
                            resultIntent.putExtra("chat_id",chat.chatId);
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            notifier = new NotificationHelper(getApplicationContext());
                            notifier.showSmallNotification(title, notify_text, R.drawable.ic_notification_message, img_uri, date, resultIntent);
                            RingtonePlayer.playInputSound();
                            VibrationHelper.vibrateTwice();
                        }
                    }
                }
                else
                {
                    Intent pushNotification = new Intent("broadcast_gcm_chat");
                    pushNotification.putExtra("type", 1);
                    // The broadcast's message extra is chat.lastMessage, so receivers read the
                    // same keys as for a chat message.
                    pushNotification.putExtra("message", chat.lastMessage);
                    pushNotification.putExtra("chat", chat);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                    if (PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        if(chat.muteStatus == MuteStatus.DISABLED)
                        {
                            RingtonePlayer.playInputSoundAlt();
                        }
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles flag 3. It follows handleGcmChatMessage, looking the chat up by the message's
     * chatId, but also marks the chat closed.
     */
    private void handleGcmChatClose(boolean isBackground, String payload)
    {
        Log.d(TAG, "handleGcmChatClose");

        if(!isBackground)
        {
            try
            {
                JSONObject data_obj = new JSONObject(payload);
                JSONObject obj = data_obj.optJSONObject("data");
                JSONObject message_obj = obj.optJSONObject("message");
                Message message = Message.fromJson(message_obj);

                Chat chat = ChatDatabase.getInstance().getChatById(message.chatId);

                // The status is set on the loaded chat before updateChat, so the stored row
                // records the closure along with the new counts.
                chat.status = ChatStatus.CLOSED;
                chat.lastMessage = message;
                chat.messagesCount += 1;
                // The closing message counts as one more message and one more unread, e.g. 4
                // unread becomes 5.
                chat.messagesUnreadCount += 1;

                ChatDatabase.getInstance().updateChat(chat);
                ChatDatabase.getInstance().insertMessage(message);

                if (!NotificationHelper.isAppInForeground(getApplicationContext()))
                {
                    PreferenceStore.incrementUnseenMessagesCount(getApplicationContext());

                    if(PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        if(chat.muteStatus == MuteStatus.DISABLED)
                        {
                            String title = chat.lastMessage.user.name;

                            // Uses the chat-close text resource and, like the chat-open handler,
                            // appends no unread-count suffix.
                            String notify_text = getString(R.string.notification_chat_close).replace("@name", chat.lastMessage.user.name);
                            String img_uri = chat.lastMessage.user.image != null ? chat.lastMessage.user.image.urlLow : null;
                            Date date = chat.lastMessage.createdAt;

                            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                            resultIntent.putExtra("type", 3);
                            resultIntent.putExtra("chat_id",chat.chatId);
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            notifier = new NotificationHelper(getApplicationContext());
                            notifier.showSmallNotification(title, notify_text, R.drawable.ic_notification_message, img_uri, date, resultIntent);
                            RingtonePlayer.playInputSound();
                            VibrationHelper.vibrateTwice();
                        }
                    }
                }
                else
                {
                    // Foreground receivers of this action get the closing Message and the Chat
                    // with status CLOSED.
                    Intent pushNotification = new Intent("broadcast_gcm_chat_close");
                    pushNotification.putExtra("type", 3);
                    pushNotification.putExtra("message", message);
                    pushNotification.putExtra("chat", chat);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                    if (PreferenceStore.isNotificationsEnabled(getApplicationContext()))
                    {
                        if(chat.muteStatus == MuteStatus.DISABLED)
                        {
                            RingtonePlayer.playInputSoundAlt();
                        }
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
