/*
 * Shows queued snackbars one at a time over an anchor view. enqueue adds a Bundle and shows it at
 * once when the queue was empty. Each shown snackbar carries a SnackbarQueueCallback. On
 * dismissal, the callback drops the head and calls showNext for the following item. Action buttons
 * use small click listeners that read this manager's listener field when tapped.
 */
package me.chatmap.app.ui.snackbar;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.chatmap.app.R;

public final class SnackbarManager {
    private final View anchorView;
    /**
     * Holds the snackbar most recently built by showNext; dismissCurrent acts on it.
     */
    private Snackbar snackbar;
    /**
     * Package-private so the click listeners can read it at tap time.
     */
    SnackbarListener listener;
    /**
     * Set true by the callback once a snackbar appears, and set false when it is dismissed.
     */
    boolean shown = false;
    /**
     * Holds the type of the head item. After the last dismissal, showNext finds the queue empty
     * and this becomes null.
     */
    SnackbarType currentType = null;
    /**
     * Holds Bundles in arrival order. Index 0 is the item on screen, and it stays in the list
     * until the callback removes it.
     */
    ArrayList queue = new ArrayList();
    private SnackbarQueueCallback callback = new SnackbarQueueCallback(this);

    public SnackbarManager(View anchor) {
        super();
        this.anchorView = anchor;
    }

    // Shows the head of the queue; the callback removes it on dismiss and shows the next one.
    final SnackbarType showNext() {
        SnackbarType type = null;
        if (this.queue.size() > 0) {
            Bundle item = (Bundle) this.queue.get(0);
            // Each bundle must store a SnackbarType under "type". A missing entry gives null, and
            // a switch on a null enum throws NullPointerException.
            type = (SnackbarType) item.getSerializable("type");
            Snackbar snack = null;
            Context context = this.anchorView.getContext();
            Snackbar.SnackbarLayout view;
            TextView messageText;
            switch (type) {
                case NO_GPS:
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the location warning has no timeout and
                    // stays until it is dismissed.
                    snack = Snackbar.make(this.anchorView, context.getString(R.string.snackbar_message_location_off), -2);
                    view = (Snackbar.SnackbarLayout) snack.getView();
                    messageText = (TextView) view.findViewById(R.id.snackbar_text);
                    messageText.setTextColor(context.getResources().getColor(R.color.color_white_85));
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorSnackbarWarning));
                    snack.setActionTextColor(context.getResources().getColor(R.color.color_white_100));
                    snack.setAction(context.getString(R.string.snackbar_button_location), new LocationClickListener(this));
                    break;
                case RATE:
                    String rateMsg = context.getString(R.string.snackbar_message_rate);
                    // 0 is Snackbar.LENGTH_LONG. The setDuration call below replaces it with 4000
                    // ms, and other cases do the same with 5000 or 10000 ms.
                    snack = Snackbar.make(this.anchorView, rateMsg, 0);
                    view = (Snackbar.SnackbarLayout) snack.getView();
                    messageText = (TextView) view.findViewById(R.id.snackbar_text);
                    messageText.setTextColor(context.getResources().getColor(R.color.color_white_85));
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorSnackbarQuestion));
                    snack.setAction(context.getString(R.string.snackbar_button_rate), new RateClickListener(this));
                    snack.setDuration(4000);
                    break;
                case SHARE:
                    String shareMsg = context.getString(R.string.snackbar_message_share);
                    snack = Snackbar.make(this.anchorView, shareMsg, 0);
                    view = (Snackbar.SnackbarLayout) snack.getView();
                    messageText = (TextView) view.findViewById(R.id.snackbar_text);
                    messageText.setTextColor(context.getResources().getColor(R.color.color_white_85));
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorSnackbarQuestion));
                    snack.setAction(context.getString(R.string.snackbar_button_share), new ShareClickListener(this));
                    snack.setDuration(4000);
                    break;
                case UPDATE:
                    String updateMsg = context.getString(R.string.snackbar_message_update);
                    snack = Snackbar.make(this.anchorView, updateMsg, 0);
                    view = (Snackbar.SnackbarLayout) snack.getView();
                    messageText = (TextView) view.findViewById(R.id.snackbar_text);
                    messageText.setTextColor(context.getResources().getColor(R.color.color_white_85));
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorSnackbarInfo));
                    // The whole queued bundle goes to the listener, which reads the AppInfo stored
                    // under "version" only when the button is tapped.
                    snack.setAction(context.getString(R.string.snackbar_button_update), new UpdateClickListener(this, item));
                    snack.setDuration(5000);
                    break;
                case OFFER_COMMENT:
                    snack = Snackbar.make(this.anchorView, context.getString(R.string.snackbar_message_offer_comment), 0);
                    view = (Snackbar.SnackbarLayout) snack.getView();
                    messageText = (TextView) view.findViewById(R.id.snackbar_text);
                    messageText.setTextColor(context.getResources().getColor(R.color.color_white_85));
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorSnackbarAttention));
                    snack.setAction(context.getString(R.string.snackbar_button_show), new OfferShowClickListener(this, item));
                    snack.setDuration(10000);
                    break;
                case OFFER_COMMENT_REPLY:
                    snack = Snackbar.make(this.anchorView, context.getString(R.string.snackbar_message_offer_comment_reply), 0);
                    view = (Snackbar.SnackbarLayout) snack.getView();
                    messageText = (TextView) view.findViewById(R.id.snackbar_text);
                    messageText.setTextColor(context.getResources().getColor(R.color.color_white_85));
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorSnackbarAttention));
                    snack.setAction(context.getString(R.string.snackbar_button_show), new OfferReplyClickListener(this, item));
                    snack.setDuration(10000);
                    break;
            }
            // Every SnackbarType value has a case, so snack is non-null whenever type is.
            this.snackbar = snack;
            this.snackbar.setActionTextColor(context.getResources().getColor(R.color.color_white_100));
            // The callback is attached before show, so that this snackbar's dismissal removes it
            // from the queue and brings up the next item.
            this.snackbar.setCallback(this.callback);
            this.snackbar.show();
        }
        return type;
    }

    public final void dismissCurrent() {
        // Does nothing if no snackbar has been built yet or the current one is already hidden. A
        // real dismissal goes through the callback, so the next queued item appears.
        if (this.snackbar != null && this.snackbar.isShown()) {
            this.snackbar.dismiss();
        }
    }

    public final void enqueue(Bundle data) {
        // An empty queue means nothing is on screen, so the new item becomes the head and is shown
        // now. For example, enqueue A shows A; enqueue B only queues B; when A is dismissed, A is
        // removed and B is shown.
        if (this.queue.isEmpty()) {
            this.queue.add(data);
            currentType = showNext();
        } else {
            this.queue.add(data);
        }
    }

    /**
     * Click listeners read this field on each tap, so replacing it also affects snackbars already
     * showing. Null makes every action a no-op.
     */
    public final void setListener(SnackbarListener listener) {
        this.listener = listener;
    }

}
