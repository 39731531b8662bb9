/*
 * Callback LikeTouchListener calls with the adapter position of the tapped like row.
 */
package me.chatmap.app.ui.adapter;

public interface LikeItemClickListener {
    public void onItemClick(int position);
}
