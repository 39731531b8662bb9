/*
 * Lists the reasons a report can carry, each tied to an integer from 0 to 7.
 */
package me.chatmap.app.model;

public enum ReportReason {

    UNKNOWN(0),
    ABUSE(1),
    SPAM(2),
    INTRUSIVE_BEHAVIOUR(3),
    SEXUAL_CONTENT(4),
    DRUGS_OR_ALCOHOL_CONTENT(5),
    TERRORISM_OR_PROPAGANDA_CONTENT(6),
    OTHER(7);

    private final int value;

    ReportReason(int value) {
        this.value = value;
    }

    /**
     * Maps 1 through 7 to their constants and anything outside, such as 8 or -1, to UNKNOWN; since
     * getValue returns the matching number, fromValue(r.getValue()) gives back r for every
     * constant.
     */
    public static ReportReason fromValue(int value) {
        switch (value) {
            case 1:
                return ABUSE;
            case 2:
                return SPAM;
            case 3:
                return INTRUSIVE_BEHAVIOUR;
            case 4:
                return SEXUAL_CONTENT;
            case 5:
                return DRUGS_OR_ALCOHOL_CONTENT;
            case 6:
                return TERRORISM_OR_PROPAGANDA_CONTENT;
            case 7:
                return OTHER;
            case 0:
            default:
                return UNKNOWN;
        }
    }

    public int getValue() {
        return this.value;
    }
}
