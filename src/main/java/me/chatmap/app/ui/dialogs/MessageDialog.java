package me.chatmap.app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

public final class MessageDialog {
    private final Context context;
    MessageDialogCallback callback;

    public MessageDialog(Context context) {
        this.context = context;
    }

    /**
     * Only the positive button reaches the callback; the negative button only dismisses the
     * dialog.
     */
    public Dialog create(String title, String message, String positiveButtonCaption, String negativeButtonCaption) {
        android.support.v7.app.p b = new android.support.v7.app.p(context);
        b.a(title);
        b.b(message);
        b.c();
        b.a(positiveButtonCaption, new MessageDialogPositiveListener(this));
        b.b(negativeButtonCaption, new MessageDialogNegativeListener(this));

        return b.e();
    }

    public void setCallback(MessageDialogCallback callback) {
        this.callback = callback;
    }
}
