/*
 * An activity with only a log tag and no behaviour of its own.
 */
package me.chatmap.app.activity;

import android.support.v7.app.AppCompatActivity;

public class ContactsActivity extends AppCompatActivity {

    private static final String TAG = ContactsActivity.class.getName();
}
