/*
 * Gson model holding the JSON keys event and id as strings; an absent key leaves its field null.
 */
package app.messaging;

import com.google.gson.annotations.SerializedName;

public final class EventPayload {
    @SerializedName("event")
    private final String event = null;

    public final String getEvent() {
        return event;
    }

    @SerializedName("id")
    private final String id = null;

    public final String getId() {
        return id;
    }
}
