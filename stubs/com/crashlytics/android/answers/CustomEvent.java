// Stand-in for the Fabric Crashlytics SDK, which no registry serves (Fabric's own repository only).
// A crash-reporting host stand-in: keys, user and log lines are kept in memory, nothing is sent.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    public Map<String, Object> getCustomAttributes() {
        return attributes;
    }
}
