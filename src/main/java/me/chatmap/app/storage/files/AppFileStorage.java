/*
 * Saves and loads small Java-serialized app state through FileStorage. The map camera position is
 * kept under key camera_position in directory map, and each chat's draft is kept under the chat id
 * in directory chats. Every call uses the application context from MainApplication.
 */
package me.chatmap.app.storage.files;

import com.google.android.gms.maps.model.CameraPosition;

import java.io.IOException;

import me.chatmap.app.app.MainApplication;
import me.chatmap.app.storage.files.model.StoredCameraPosition;
import me.chatmap.app.storage.files.model.StoredChat;

public final class AppFileStorage extends FileStorage {
    /**
     * Any failure, including the case where no position has been saved yet, is printed and turns
     * into a null result.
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
     * The file name is the decimal chat id, so chat 42 reads "chats/42"; throws when no chat was
     * saved.
     */
    public static StoredChat getChat(long chatId) throws IOException, ClassNotFoundException {
        return (StoredChat) FileStorage.readObject(String.valueOf(chatId), "chats", MainApplication.getInstance().getApplicationContext());
    }

    /**
     * Overwrites the previous draft saved for that chat.
     */
    public static void saveChat(long chatId, String draft) throws IOException {
        FileStorage.writeObject(String.valueOf(chatId), new StoredChat(draft), "chats", MainApplication.getInstance().getApplicationContext());
    }

    /**
     * Only latitude, longitude and zoom are stored. Returns false after printing an IOException.
     */
    public static boolean saveCameraPosition(CameraPosition position) {
        try {
            FileStorage.writeObject("camera_position", new StoredCameraPosition(position), "map", MainApplication.getInstance().getApplicationContext());
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The result of deleteObject is not returned, so a chat with no saved draft gives no signal.
     */
    public static void deleteChat(long chatId) {
        FileStorage.deleteObject(String.valueOf(chatId), "chats", MainApplication.getInstance().getApplicationContext());
    }
}
