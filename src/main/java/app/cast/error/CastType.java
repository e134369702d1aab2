/*
 * Two cast types, each carrying its name as a string returned by getValue.
 */
package app.cast.error;

public enum CastType {
    CAF("CAF"),

    OESP("OESP");

    private final String value;

    CastType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
