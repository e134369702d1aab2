/*
 * Phases at which an error occurs, each returning its display string from getValue.
 */
package app.license.error;

public enum ErrorPhase {
    INIT("Init"),
    PLAYBACK("Playback");
    private final String value;

    ErrorPhase(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
