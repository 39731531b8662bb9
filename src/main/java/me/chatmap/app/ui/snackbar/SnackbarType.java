/*
 * Names the six kinds of snackbar that SnackbarManager can build, one switch case each.
 */
package me.chatmap.app.ui.snackbar;

public enum SnackbarType {
    OFFER_COMMENT, OFFER_COMMENT_REPLY, NO_GPS, UPDATE, RATE, SHARE
}
