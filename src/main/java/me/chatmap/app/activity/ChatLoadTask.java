package me.chatmap.app.activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Message;
import me.chatmap.app.storage.database.ChatDatabase;

/**
 * Обновить данные сообщений из вне
 * <p/>
 * Если сообщений нет или обновление снизу - перезагрузить все сообщения чата,
 * если обновление сверху - догрузить сообщения старше первого в списке
 */
final class ChatLoadTask implements Runnable {

    final ChatActivity activity;
    final SwipyRefreshLayoutDirection direction;
    final long chatId;

    ChatLoadTask(ChatActivity activity, SwipyRefreshLayoutDirection direction, long chatId) {
        this.activity = activity;
        this.direction = direction;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        // An empty list has no first message to page from, so it also takes the full reload path.
        if (activity.messages.isEmpty() || direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // можно спокойно удалить все предыдущие сообщения и загрузить заново
            try {
                // No anchor id, with at most 100 messages requested.
                ArrayList data = ApiClient.getInstance().getChatMessages(chatId, null, 100);
                // Stored messages are deleted only after the fetch, so a failed fetch keeps them.
                ChatDatabase.getInstance().deleteMessagesForChat(chatId);
                for (Object item : data) {
                    ChatDatabase.getInstance().insertMessage((Message)item);
                }
                // The UI receives the same list that was just written to the database.
                activity.runOnUiThread(new ChatHistoryRunnable(this, data));
            } catch (final Exception e) {
                activity.runOnUiThread(new ChatErrorRunnable(this, e));
            }
        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
            // это история, которую подгружают, чтобы показать старое - сначала загрузить, потом обновить
            // далее показать это все пользователю
            try {
                // получить сообщения, предшествующие первому в списке
                ArrayList data = ApiClient.getInstance().getChatMessages(chatId, activity.messages.get(0).id, 100);
                // The older page is stored before it is shown. The anchor is the id of the first
                // message in the list.
                for (Object item : data) {
                    ChatDatabase.getInstance().insertMessage((Message)item);
                }
                activity.runOnUiThread(new ReverseMessagesRunnable(this, data));
            } catch (final Exception e) {
                activity.runOnUiThread(new ChatErrorRunnable(this, e));
            }
        }
    }
}
