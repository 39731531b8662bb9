package me.chatmap.app.activity;

final class PhotoPickerCallback implements com.a.a.a.f {
    final RegisterPhotoFragment fragment;

    PhotoPickerCallback(RegisterPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.a.c photo) {
        // Both overloads post to the UI thread before touching views or starting the crop.
        fragment.getActivity().runOnUiThread(new PhotoCropRunnable(this, photo));
    }

    @Override
    public final void a(String error) {
        fragment.getActivity().runOnUiThread(new PhotoErrorRunnable(this, error));
    }
}
