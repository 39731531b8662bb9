/*
 * Compares the server's app version with the installed one on the UI thread and queues an update
 * snackbar only when the server code is higher: 12 against an installed 11 queues it, while 11
 * against 11 does not.
 */
package me.chatmap.app.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import me.chatmap.app.model.AppInfo;
import me.chatmap.app.ui.snackbar.SnackbarType;

final class MainUpdateFound implements Runnable {

    final MainUpdateTask parent;
    final AppInfo version;

    MainUpdateFound(MainUpdateTask parent, AppInfo version) {
        this.parent = parent;
        this.version = version;
    }

    @Override
    public void run() {
        try {

            PackageInfo pInfo = parent.activity.getPackageManager().getPackageInfo(parent.activity.getPackageName(), 0);

            // на сервере есть версия новее установленной
            if (this.version.code > pInfo.versionCode) {
                // The bundle carries the snackbar type and the server version under the keys
                // "type" and "version".
                Bundle itemActions = new Bundle();
                itemActions.putSerializable("type", SnackbarType.UPDATE);
                itemActions.putSerializable("version", this.version);
                parent.activity.snackbars.enqueue(itemActions);
            }

        } catch (Exception ex) {
            // A failed package lookup is printed and no snackbar is queued.
            ex.printStackTrace();
        }
    }
}
