/*
 * Notified after an account field update succeeds on the server; only name, sex and full name pass
 * the new value.
 */
package me.chatmap.app.ui.settings;

import me.chatmap.app.model.Sex;

public interface AccountChangeListener {

    public void onNameChanged(String newName);

    public void onPasswordChanged();

    public void onSexChanged(Sex sex);

    public void onFullnameChanged(String fullname);

    public void onBornDateChanged();

}
