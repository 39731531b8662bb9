/*
 * Callback ChatTouchListener calls with the adapter position of the tapped row.
 */
package me.chatmap.app.ui.adapter;

public interface ItemClickListener {
    public void onItemClick(int position);
}
