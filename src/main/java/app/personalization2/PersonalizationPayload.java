/*
 * Holds one personalization message as Gson maps it from JSON: an action, the sender id read from
 * the source key, and a device id. It has value-based equality and a readable toString.
 */
package app.personalization2;

import app.util.text.StringHelper;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalizationPayload {

    @SerializedName("action")
    private String action;

    /**
     * Read from the JSON key source; the listener compares it with the session client id to skip
     * this client's own messages.
     */
    @SerializedName("source")
    private String clientId;

    @SerializedName("deviceId")
    private String deviceId;

    public final String getAction() {
        return action;
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all three fields, treating two nulls as equal.
        if (this == other) return true;
        if (!(other instanceof PersonalizationPayload)) return false;
        PersonalizationPayload that = (PersonalizationPayload) other;
        if (!Intrinsics.areEqual(action, that.action)) return false;
        if (!Intrinsics.areEqual(clientId, that.clientId)) return false;
        return Intrinsics.areEqual(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31 and counts null as 0, so a payload with
        // every field null hashes to 0, consistent with equals.
        int result = action == null ? 0 : action.hashCode();
        result = result * 31 + (clientId == null ? 0 : clientId.hashCode());
        result = result * 31 + (deviceId == null ? 0 : deviceId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The label uses the field name clientId, not the JSON key source.
        StringBuilder sb = StringHelper.newBuilder("PersonalizationPayload(action=");
        sb.append(action).append(", clientId=").append(clientId).append(", deviceId=");
        return StringHelper.appendStringChar(sb, deviceId, ')');
    }
}
