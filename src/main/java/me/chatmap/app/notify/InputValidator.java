package me.chatmap.app.notify;

import me.chatmap.app.model.Sex;

/**
 * The rules for the values a user gives at sign-up and in the profile settings.
 */
public final class InputValidator {

    /** A user name: 3 to 20 latin letters, digits or underscores, the characters a mention takes. */
    public static boolean isValidName(CharSequence name) {
        return name.toString().matches("[A-Za-z0-9_]{3,20}");
    }

    /** A new password: at least 6 characters, the same in both fields. */
    public static boolean passwordsMatch(String password, String repeat) {
        return password.length() >= 6 && password.equals(repeat);
    }

    /** A full name: some text other than blanks. */
    public static boolean hasContent(String fullname) {
        return fullname.trim().length() > 0;
    }

    public static boolean isKnownGender(Sex sex) {
        return sex == Sex.MALE || sex == Sex.FEMALE;
    }

    /** A birth date: chosen, so not empty. */
    public static boolean isNotEmpty(String bornDate) {
        return bornDate.trim().length() > 0;
    }
}
