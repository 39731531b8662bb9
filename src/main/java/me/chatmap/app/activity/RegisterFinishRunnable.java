/*
 * Background step that completes registration. It builds two avatar sizes from an optional image
 * file, sends every account field with them to the server, and then deletes the file. The outcome
 * reaches the UI thread through a success or error runnable, both of which dismiss the shared
 * progress dialog.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.File;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.ImageUtils;

final class RegisterFinishRunnable implements Runnable {
    final RegisterActivity activity;
    private final File avatarFile;
    private final Sex sex;
    private final String birthDate;
    final ProgressDialog dialog;
    private final String password;
    private final String fullName;
    private final String name;
    private final String email;

    RegisterFinishRunnable(RegisterActivity activity, File avatarFile, String name, String email, String password, String fullName, Sex sex, String birthDate, ProgressDialog dialog) {
        this.activity = activity;
        this.avatarFile = avatarFile;
        this.name = name;
        this.email = email;
        this.password = password;
        this.fullName = fullName;
        this.sex = sex;
        this.birthDate = birthDate;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Bitmap smallAvatar = null;
        Bitmap largeAvatar = null;

        try {
            // Without an existing file, both avatars stay null and register receives null for
            // each.
            if (this.avatarFile != null && this.avatarFile.exists()) {
                // Decoded once and reused for both scaled versions, so the file is read from disk
                // a single time.
                Bitmap sourceAvatar = ImageUtils.decodeOriented(this.avatarFile.getAbsolutePath());

                smallAvatar = ImageUtils.scaleBitmap(sourceAvatar, 128, 128);
                largeAvatar = ImageUtils.scaleBitmap(sourceAvatar, 400, 400);
            }

            ApiClient.getInstance().register(this.name, this.email, this.password, this.fullName, this.sex, this.birthDate, smallAvatar, largeAvatar);

            // The file is deleted only once it was sent, so a failed attempt keeps it for a
            // second try.
            if (this.avatarFile != null) this.avatarFile.delete();

            this.activity.runOnUiThread(new RegisterFinishSuccessRunnable(this));

        } catch (Exception exception) {
            this.activity.runOnUiThread(new RegisterFinishErrorRunnable(this, exception));
        }
    }
}
