// Stand-in for the kbeanie image chooser library's ImageChooserManager: starts the picker (291) or camera (294) intent and copies the result into a file.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private File cameraFile;

    public ImageChooserManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    private File folder() {
        File folder = new File(activity.getCacheDir(), "chooser");
        folder.mkdirs();
        return folder;
    }

    /** Clears the images copied by earlier choices. */
    public void clearOldFiles() {
        for (File file : folder().listFiles()) {
            file.delete();
        }
    }

    /** Starts the picker or the camera for the chooser's type; the result comes back with that request code. */
    public void choose() throws Exception {
        Intent intent;
        if (type == 291) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else {
            cameraFile = new File(folder(), "camera" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        activity.startActivityForResult(intent, type);
    }

    /** Copies the picked or captured image into a file and reports it to the listener on a worker thread. */
    public void submit(final int requestCode, final Intent data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = requestCode == 294 ? new FileInputStream(cameraFile)
                            : activity.getContentResolver().openInputStream(data.getData());
                    File file = new File(folder(), "image" + System.currentTimeMillis() + ".jpg");
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                    listener.onImageChosen(new ChosenImage(file.getAbsolutePath()));
                } catch (Exception e) {
                    listener.onError("" + e.getMessage());
                }
            }
        }).start();
    }
}
