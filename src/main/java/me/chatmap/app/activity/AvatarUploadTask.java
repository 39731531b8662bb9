/*
 * Uploads a new avatar off the UI thread: the file is decoded, scaled to two sizes and deleted,
 * then both bitmaps are sent and the result is posted as AvatarUploadSuccess or
 * AvatarUploadFailure.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.File;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Image;
import me.chatmap.app.notify.ImageUtils;

final class AvatarUploadTask implements Runnable {
    final SettingsActivity activity;
    final File file;
    final ProgressDialog dialog;
    
    AvatarUploadTask(SettingsActivity activity, File file, ProgressDialog dialog) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            // resize and scale image
            Bitmap bitmapOrig = ImageUtils.decodeOriented(file.getAbsolutePath());
            // Both scales start from the same decoded bitmap, 128 by 128 and 400 by 400.
            Bitmap bitmapLow = ImageUtils.scaleBitmap(bitmapOrig, 128, 128);
            Bitmap bitmapHigh = ImageUtils.scaleBitmap(bitmapOrig, 400, 400);
            // Skipped if decoding or scaling throws; once run, the file is gone even if the upload
            // fails.
            file.delete();
            
            // upload
            Image image = ApiClient.getInstance().uploadSelfImage(bitmapLow, bitmapHigh);
            
            // set in ui
            activity.runOnUiThread(new AvatarUploadSuccess(this, image));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new AvatarUploadFailure(this, e));
        }
    }
}
