/*
 * Callback that receives the Sex chosen for the filter, one call per accepted preference change.
 */
package me.chatmap.app.ui.filter;

import me.chatmap.app.model.Sex;

public interface OnSexSelectedListener {
    void onSexSelected(Sex sex);
}
