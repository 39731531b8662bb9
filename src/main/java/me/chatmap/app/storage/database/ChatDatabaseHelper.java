/*
 * Creates the two tables of the chatmap SQLite database the first time it is opened, at schema
 * version 1.
 */
package me.chatmap.app.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ChatDatabaseHelper extends SQLiteOpenHelper {
    final ChatDatabase owner;

    public ChatDatabaseHelper(ChatDatabase owner, Context context, String name) {
        super(context, name, null, 1);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables keep the serialized object in object_data. The ids, status and updated_at
        // are copied into their own columns so queries can filter and sort without parsing JSON.
        db.execSQL("CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, with_user_id INTEGER NOT NULL, object_id INTEGER NOT NULL, object_status INTEGER NOT NULL, object_data TEXT NOT NULL, updated_at TIMESTAMP NOT NULL)");
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, object_id INTEGER NOT NULL, object_chat_id INTEGER NOT NULL, object_data TEXT NOT NULL, updated_at TIMESTAMP NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing todo here
    }
}
