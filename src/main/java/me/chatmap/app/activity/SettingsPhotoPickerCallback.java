package me.chatmap.app.activity;

final class SettingsPhotoPickerCallback implements com.a.a.a.f {
    final SettingsActivity activity;

    SettingsPhotoPickerCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as PhotoPickerCallback, but posts through the settings activity.
     */
    @Override
    public final void a(com.a.a.a.c photo) {
        activity.runOnUiThread(new SettingsPhotoCropRunnable(this, photo));
    }

    @Override
    public final void a(String photo) {
        activity.runOnUiThread(new SettingsPhotoErrorRunnable(this, photo));
    }
}
