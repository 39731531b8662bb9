/*
 * Keeps the full-name character counter in step with the text field, showing how many of the 24
 * allowed characters remain.
 */
package me.chatmap.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import me.chatmap.app.R;

final class FullnameTextWatcher implements TextWatcher {
    final RegisterFullnameFragment fragment;

    FullnameTextWatcher(RegisterFullnameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputed from the whole text on every change. With 10 characters typed, "14" replaces
        // @count, and more than 24 characters gives a negative number.
        fragment.fullnameCountView.setText(fragment.getString(R.string.offer_create_description_count).replace("@count", "" + (24 - s.length())));
    }
}
