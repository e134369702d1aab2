/*
 * A Gson-mapped holder that writes a single int under the key "relativePosition". The value is
 * fixed when the object is constructed.
 */
package app.state.model;

import com.google.gson.annotations.SerializedName;

public final class RelativePositionData {
    @SerializedName("relativePosition")
    private final int relativePosition;

    public RelativePositionData(int relativePosition) {
        this.relativePosition = relativePosition;
    }
}
