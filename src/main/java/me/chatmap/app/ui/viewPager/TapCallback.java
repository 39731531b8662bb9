/*
 * Declares no methods; ExtendedViewPager keeps one in its tapCallback field.
 */
package me.chatmap.app.ui.viewPager;

public interface TapCallback {

}
