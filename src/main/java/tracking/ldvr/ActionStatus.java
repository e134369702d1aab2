/*
 * Outcome of a tracked action, with getValue giving its lowercase label.
 */
package tracking.ldvr;

public enum ActionStatus {
    SUCCESSFULL("successfull"),
    FAILED("failed");

    private final String value;

    ActionStatus(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
