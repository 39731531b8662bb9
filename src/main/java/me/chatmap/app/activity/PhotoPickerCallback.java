package me.chatmap.app.activity;

import android.app.Activity;

final class PhotoPickerCallback implements com.a.a.a.f {
    final RegisterPhotoFragment fragment;

    PhotoPickerCallback(RegisterPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.a.c photo) {
        // Both overloads post to the UI thread before touching views or starting the crop.
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(new PhotoCropRunnable(this, photo));
    }

    @Override
    public final void a(String error) {
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(new PhotoErrorRunnable(this, error));
    }
}
