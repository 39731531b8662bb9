/*
 * Routes item clicks from the confirm list to the factory's listener, which is read at click time.
 * Index 0 calls onPositive and index 1 calls onNegative. Any other index, or a missing listener,
 * does nothing.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFactory factory;

    ConfirmDialogClickListener(ConfirmDialogFactory factory) {
        this.factory = factory;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                if (factory.listener != null)
                    factory.listener.onPositive();
                break;
            }
            case 1: {
                if (factory.listener != null)
                    factory.listener.onNegative();
                break;
            }
        }
    }
}
