package me.chatmap.app.ui.fab;

/**
 * The floating button's modes: LOCATION moves the map to the own location, PERSON opens the
 * settings. DEFAULT and ACTIONS are the names the main screen uses for them.
 */
public final class FabMode {
    public static final int LOCATION = 1;
    public static final int PERSON = 2;
    public static final int DEFAULT = LOCATION;
    public static final int ACTIONS = PERSON;
}
