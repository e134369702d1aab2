/*
 * Gson model holding the JSON keys messageType and last as strings; each getter returns null when
 * its key was absent.
 */
package app.messaging;

import com.google.gson.annotations.SerializedName;

public final class MessageInfo {
    @SerializedName("messageType")
    private final String messageType = null;

    public final String getMessageType() {
        return messageType;
    }

    @SerializedName("last")
    private final String last = null;

    public final String getLast() {
        return last;
    }
}
