package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class ChatStartFailure implements Runnable {
    /**
     * Despite its name, this field holds the ChatLoadTask; activity.activity reaches the
     * ChatActivity.
     */
    final ChatLoadTask activity;
    final Exception error;
    
    ChatStartFailure(ChatLoadTask activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }
    
    /**
     * Any failure switches the chat to the closed state before the error message is shown.
     */
    @Override
    public final void run() {
        // set closed state
        activity.activity.showClosedState();
        
        // show error
        if (error instanceof ApiException) {
            Toast.makeText(activity.activity.getApplicationContext(), ((ApiException) error)
                    .getUserMessage(activity.activity.getApplicationContext()), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(activity.activity.getApplicationContext(),
                    activity.activity.getString(R.string.error_connection), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
