/*
 * Bulk delete or stop choices for tracking. Each carries the label that getValue returns, such as
 * "older 6 months".
 */
package tracking.ldvr;

public enum BulkDeleteOption {
    DELETE_FULLY_WATCHED("fully watched"),
    DELETE_ALL_ORDER_THEN_SIX_MONTH("older 6 months"),
    DELETE_ALL("delete all"),
    STOP_ALL("cancel all"),
    DELETE_AND_STOP_ALL("delete and cancel all");

    private final String value;

    BulkDeleteOption(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
