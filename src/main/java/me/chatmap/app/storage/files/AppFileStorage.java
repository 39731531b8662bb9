package me.chatmap.app.storage.files;

import com.google.android.gms.maps.model.CameraPosition;

import java.io.IOException;

import me.chatmap.app.app.MainApplication;
import me.chatmap.app.storage.files.model.StoredCameraPosition;
import me.chatmap.app.storage.files.model.StoredChat;

public final class AppFileStorage extends FileStorage {
    /**
     * Returns null on any failure, including the first run, when nothing has been saved yet.
     */
    public static StoredCameraPosition getCameraPosition() {
        StoredCameraPosition result = null;
        try {
            result = (StoredCameraPosition) FileStorage.readObject("camera_position", "map", MainApplication.getInstance().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The file name is the decimal user id, so user 42 reads "chats/42"; throws when no chat was
     * saved.
     */
    public static StoredChat getChat(long withUser) throws IOException, ClassNotFoundException {
        return (StoredChat) FileStorage.readObject(String.valueOf(withUser), "chats", MainApplication.getInstance().getApplicationContext());
    }

    /**
     * Overwrites the previous chat saved for that user.
     */
    public static void saveChat(long withUser, String messages) throws IOException {
        StoredChat c = new StoredChat(messages);
        FileStorage.writeObject(String.valueOf(withUser), c, "chats", MainApplication.getInstance().getApplicationContext());
    }

    /**
     * Returns false only on IOException; other exceptions propagate to the caller.
     */
    public static boolean saveCameraPosition(CameraPosition position) {
        try {
            StoredCameraPosition c = new StoredCameraPosition(position);
            FileStorage.writeObject("camera_position", c, "map", MainApplication.getInstance().getApplicationContext());
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing file is ignored; the delete result is discarded.
     */
    public static void deleteChat(long withUserId) {
        FileStorage.deleteObject(String.valueOf(withUserId), "chats", MainApplication.getInstance().getApplicationContext());
    }
}
