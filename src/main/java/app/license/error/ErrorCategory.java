/*
 * Error categories, each with the display string that getValue returns, such as "Player" for
 * PLAYER.
 */
package app.license.error;

public enum ErrorCategory {
    OESP("OESP"),
    PLAYER("Player"),
    Chromecast("Chromecast");

    private final String value;

    ErrorCategory(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
