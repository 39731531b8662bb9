/*
 * Converts a person's sex between integers, strings and enum constants, with 1 meaning FEMALE and
 * 2 MALE.
 */
package me.chatmap.app.model;

public enum Sex {

    UNKNOWN(0),
    FEMALE(1),
    MALE(2);

    private final int value;

    Sex(int value) {
        this.value = value;
    }

    public static Sex fromValue(int val) {
        switch (val) {
            case 1:
                return FEMALE;
            case 2:
                return MALE;
            case 0:
            default:
                return UNKNOWN;
        }
    }

    /**
     * Any string containing female, such as nonfemale, gives FEMALE; only the exact,
     * case-sensitive string male gives MALE, so Male or null give UNKNOWN.
     */
    public static Sex fromString(String val) {
        if (val == null) {
            return UNKNOWN;
        }

        if (val.contains("female")) {
            return FEMALE;
        } else {
            if (val.equals("male")) {
                return MALE;
            } else {
                return UNKNOWN;
            }
        }
    }

    /**
     * Applies exactly the same checks as fromString.
     */
    public static Sex fromLooseString(String val) {
        if (val == null) {
            return UNKNOWN;
        }
        if (val.contains("female")) {
            return FEMALE;
        } else {
            if (val.equals("male")) {
                return MALE;
            } else {
                return UNKNOWN;
            }
        }
    }

    public int getValue() {
        return this.value;
    }
}
