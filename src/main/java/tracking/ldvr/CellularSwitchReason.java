/*
 * Single-constant reason for a cellular switch, with getValue giving its display text.
 */
package tracking.ldvr;

public enum CellularSwitchReason {
    NETWORK_SWITCHED_TO_CELLULAR("Network switched to cellular");

    private final String value;

    CellularSwitchReason(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
