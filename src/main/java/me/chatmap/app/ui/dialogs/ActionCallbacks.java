package me.chatmap.app.ui.dialogs;

import me.chatmap.app.model.Sex;

/**
 * Receives the changed values accepted in the profile edit dialogs.
 */
public interface ActionCallbacks {

    void updateBornDate(String bornDate);

    void updatePassword(String oldPassword, String newPassword);

    void updateSex(Sex sex);

    void updateName(String name);

    void updateFullname(String fullname);

    void updateStatus(String status);
}
