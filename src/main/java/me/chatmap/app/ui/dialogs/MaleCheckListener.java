/*
 * Flips the female radio button to the opposite of the male button's new state, so at most one of
 * the pair stays checked.
 */
package me.chatmap.app.ui.dialogs;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelfProfileDialogs outer;
    final RadioButton femaleButton;

    MaleCheckListener(SelfProfileDialogs outer, RadioButton femaleButton) {
        this.outer = outer;
        this.femaleButton = femaleButton;
    }

    /**
     * Checking male sets female to false. Female's listener then sets male to true, already its
     * state, so no further change event fires and the calls stop.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Keeps the two radio buttons mutually exclusive
        this.femaleButton.setChecked(!isChecked);
    }
}
