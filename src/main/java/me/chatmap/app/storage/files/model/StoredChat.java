package me.chatmap.app.storage.files.model;

import java.io.Serializable;

/**
 * Java-serialized wrapper holding a chat's unsent message text.
 */
public final class StoredChat implements Serializable {
    public final String value;

    public StoredChat(String value) {
        this.value = value;
    }
}
