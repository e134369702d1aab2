/*
 * How many items an action covered: single, show or multiple. Gson writes the @SerializedName
 * text, which getType also returns.
 */
package tracking.ldvr;

import com.google.gson.annotations.SerializedName;

public enum TrackingScope {
    @SerializedName("single")
    SINGLE("single"),
    @SerializedName("show")
    SHOW("show"),
    @SerializedName("multiple")
    MULTIPLE("multiple");

    private final String type;

    TrackingScope(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
