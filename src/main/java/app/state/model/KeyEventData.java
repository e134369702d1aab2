/*
 * A Gson-mapped key event holding a W3C key name, a Unicode character code and an event type. All
 * three fields are set once in the constructor and have no getters.
 */
package app.state.model;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

public final class KeyEventData {
    @SerializedName("uniCodeChar")
    private final Integer unicodeChar;
    @SerializedName("w3cKey")
    private final String w3cKey;
    @SerializedName("eventType")
    private final String eventType;

    public KeyEventData(String str, Integer num, String str2, int i) {
        j.C(str2, "eventType");
        // bits of i mark arguments left at their default (null)
        str = (i & 1) != 0 ? null : str;
        // With i = 3, w3cKey and unicodeChar both end up null whatever was passed. With i = 2,
        // only unicodeChar is dropped.
        num = (i & 2) != 0 ? null : num;
        this.w3cKey = str;
        this.unicodeChar = num;
        this.eventType = str2;
    }
}
