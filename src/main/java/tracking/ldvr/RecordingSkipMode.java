/*
 * Skip or manual mode. Gson writes each constant by its @SerializedName, and getType returns the
 * same lowercase text.
 */
package tracking.ldvr;

import com.google.gson.annotations.SerializedName;

public enum RecordingSkipMode {
    @SerializedName("skip")
    SKIP("skip"),
    @SerializedName("manual")
    MANUAL("manual");

    private final String type;

    RecordingSkipMode(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
