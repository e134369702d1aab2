/*
 * The four continue or exit answers, with and without asking again, each mapped to its getValue
 * label.
 */
package tracking.ldvr;

public enum ContinueExitChoice {
    CONTINUE("continue"),
    EXIT("exit"),
    CONTINUE_AND_DONT_ASK("continue and do not ask"),
    EXIT_AND_DONT_ASK("exit and do not ask");

    private final String value;

    ContinueExitChoice(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
