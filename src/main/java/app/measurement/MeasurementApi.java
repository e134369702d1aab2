/*
 * Declares a measurement contract: logging events with a source and a parameter Bundle, setting
 * and reading user properties, and setting, listing and clearing conditional user properties
 * described by ConditionalUserProperty. The nested EventCallback and EventListener declare no
 * methods, so registerEventListener only exchanges one opaque object for another.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    /**
     * Plain mutable holder with no constructor or checks; any field left unset keeps the Java
     * default of null, 0 or false.
     */
    class ConditionalUserProperty {
        public String source;

        public long createdAt;

        public String expiredEventName;

        public Bundle timedOutEventParams;

        public String propertyName;

        public Bundle timeToLive;

        public String timedOutEventName;

        public String triggerEventName;

        public Object propertyValue;

        public long triggerTimeout;

        public String triggeredEventName;

        public Bundle triggerEventParams;

        public long triggeredAt;

        public boolean isActive;

        public long expiresAfter;
    }

    void clearConditionalUserProperty(String propertyName, String eventName, Bundle eventParams);

    List<ConditionalUserProperty> getConditionalUserProperties(String source, String propertyName);

    int getMaxUserProperties(String source);

    Map<String, Object> getUserProperties(boolean includeInternal);

    void logEvent(String source, String eventName, Bundle params);

    EventListener registerEventListener(String source, EventCallback eventCallback);

    void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty);

    void setUserProperty(String source, String propertyName, Object value);

    interface EventCallback {
    }

    interface EventListener {
    }
}
