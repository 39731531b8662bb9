/*
 * Flips the male radio button to the opposite of the female button's new state, so at most one of
 * the pair stays checked.
 */
package me.chatmap.app.ui.dialogs;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class FemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelfProfileDialogs outer;
    final RadioButton maleButton;

    FemaleCheckListener(SelfProfileDialogs outer, RadioButton maleButton) {
        this.outer = outer;
        this.maleButton = maleButton;
    }

    /**
     * Checking female sets male to false. Male's own listener then sets female to true, which it
     * already is, so no further change event fires and the calls stop.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Keeps the two radio buttons mutually exclusive
        this.maleButton.setChecked(!isChecked);
    }
}
