/*
 * Lists the recording kinds with their wire strings. Companion.fromValue maps a string back to a
 * constant and falls back to UNKNOWN.
 */
package app.continuewatching;

import app.kotlin.internal.f;

public enum RecordingType {
    VOD("vod"),
    REPLAY("replay"),
    NETWORK_RECORDING("network-recording"),
    LOCAL_RECORDING("local-recording"),
    /**
     * Its wire string is empty, so fromValue("") also returns UNKNOWN.
     */
    UNKNOWN("");
    
    public static final Companion Companion = new Companion(null);
    private final String value;
    
    RecordingType(final String value) {
        this.value = value;
    }
    
    public static final String getValue(final RecordingType type) {
        return type.value;
    }
    
    public static final class Companion {
        public Companion(final f marker) {
        }

        /**
         * The constant whose wire string equals value; UNKNOWN for any other value.
         */
        public final RecordingType fromValue(final String value) {
            for (RecordingType type : RecordingType.values()) {
                // equals is called on the constant's own string, so a null argument does not
                // throw; it matches nothing and ends at UNKNOWN.
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
    
}
