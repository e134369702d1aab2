/*
 * Maps integer status codes 0 to 4 to named constants, with fromCode doing a linear search that
 * falls back to DEFAULT.
 */
package app.ipc3;

public enum StatusCode {
    DEFAULT(0),
    UNKNOWN_CERT(1),
    TEST_KEYS_REJECTED(2),
    PACKAGE_NOT_FOUND(3),
    GENERIC_ERROR(4);

    public final int code;

    StatusCode(int code) {
        this.code = code;
    }

    public static StatusCode fromCode(int code) {
        StatusCode[] statusCodes = values();
        // The bound of 5 equals the number of constants; a code such as 9 matches none and yields
        // DEFAULT.
        for (int i = 0; i < 5; i++) {
            StatusCode candidate = statusCodes[i];
            if (candidate.code == code) {
                return candidate;
            }
        }
        return StatusCode.DEFAULT;
    }
}
