/*
 * Maps the clicked row of the photo options list to the callback: 0 is choose, 1 is take and 2 is
 * delete, matching the caption order in PhotoOptionsDialog.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;

final class PhotoOptionsClickListener implements DialogInterface.OnClickListener {
    final PhotoOptionsDialog photoOptionsDialog;

    PhotoOptionsClickListener(PhotoOptionsDialog source) {
        photoOptionsDialog = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                if (photoOptionsDialog.callback != null)
                    photoOptionsDialog.callback.onChoosePhoto();
                break;
            }
            case 1: {
                if (photoOptionsDialog.callback != null)
                    photoOptionsDialog.callback.onTakePhoto();
                break;
            }
            case 2: {
                if (photoOptionsDialog.callback != null)
                    photoOptionsDialog.callback.onDeletePhoto();
                break;
            }
        }
        // Runs after every click, including an index with no case or a missing callback, so the
        // dialog closes each time.
        dialog.cancel();
    }
}
