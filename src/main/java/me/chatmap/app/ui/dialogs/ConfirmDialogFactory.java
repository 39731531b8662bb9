package me.chatmap.app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * The listener is read at click time, so setListener may be called after createDialog.
 */
public final class ConfirmDialogFactory {
    private final Context context;
    ConfirmDialogListener listener;

    public ConfirmDialogFactory(Context context) {
        this.context = context;
    }

    public Dialog createDialog() {
        android.support.v7.app.p b = new android.support.v7.app.p(context);
        b.b();
        b.a(new ConfirmDialogClickListener(this));
        return b.e();
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
