/*
 * Three connection kinds, each holding a capitalised string from getValue, such as "Session" for
 * SESSION.
 */
package app.cast.error;

public enum ConnectionType2 {
    SESSION("Session"),

    REMOTE("Remote"),

    LOCAL("Local");

    private final String value;

    ConnectionType2(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
