/*
 * Keeps the two gender radio buttons mutually exclusive: whenever the female button changes state,
 * the male button is set to the opposite state.
 */
package me.chatmap.app.activity;

import android.widget.CompoundButton;

final class GenderFemaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterGenderFragment fragment;

    GenderFemaleCheckedListener(RegisterGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This triggers GenderMaleCheckedListener in turn, which only sets this button to the
        // state it already has, so the chain stops.
        fragment.maleButton.setChecked(!isChecked);
    }
}
