/*
 * Callback that takes the position of a tapped offer row.
 */
package me.chatmap.app.ui.adapter;

public interface OfferItemClickListener {
    public void onItemClick(int position);
}
