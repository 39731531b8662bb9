/*
 * Listener type that MessageAdapter stores through setListener. It declares no methods.
 */
package me.chatmap.app.ui.adapter;

public interface MessageListener {

}
