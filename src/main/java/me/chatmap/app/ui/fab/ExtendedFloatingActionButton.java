/*
 * Shows a floating action button that switches its icon and background tint between a
 * location-focus look and a person look. setMode records the mode and restyles the button, and
 * getMode returns the stored value. A mode value that matches neither case is stored, but the icon
 * and tint stay as they were.
 */
package me.chatmap.app.ui.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import me.chatmap.app.R;

public class ExtendedFloatingActionButton extends FloatingActionButton {

    /**
     * The constructors don't call setMode: the layout gives the LOCATION icon, and the LOCATION
     * tint appears only after the first setMode call.
     */
    private int mode = FabMode.LOCATION;

    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case FabMode.LOCATION:
                this.setImageDrawable(getResources().getDrawable(R.drawable.ic_location_focus_white));
                setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
                break;
            case FabMode.PERSON:
                this.setImageDrawable(getResources().getDrawable(R.drawable.ic_person_white));
                setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                break;
        }
    }

}
