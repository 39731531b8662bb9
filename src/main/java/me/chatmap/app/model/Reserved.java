/*
 * Declares an empty final class with no fields or methods.
 */
package me.chatmap.app.model;

public final class Reserved {
}
