/*
 * Counterpart of GenderFemaleCheckedListener for the male button: any change sets the female
 * button to the opposite state.
 */
package me.chatmap.app.activity;

import android.widget.CompoundButton;

final class GenderMaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterGenderFragment fragment;

    GenderMaleCheckedListener(RegisterGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking male here checks female, so these listeners never leave both buttons
        // unchecked.
        fragment.femaleButton.setChecked(!isChecked);
    }
}
