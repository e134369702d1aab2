/*
 * Tracking values for how an action was sent. Gson writes each constant by its @SerializedName,
 * and getType returns the same text.
 */
package tracking.ldvr;

import com.google.gson.annotations.SerializedName;

public enum ActionApproach {
    @SerializedName("MQTT")
    MQTT("MQTT"),
    @SerializedName("Backoffice")
    BACKOFFICE("Backoffice");

    private final String type;

    ActionApproach(String str) {
        this.type = str;
    }

    public final String getType() {
        return this.type;
    }
}
