/*
 * Contract for registering two kinds of listeners: event listeners get delete, schedule and
 * channel-sync callbacks keyed by id plus a sync-all callback, and last-action listeners get a
 * timestamp.
 */
package app.mqtt2;

import mqtt.subscription.MqttRefreshable;

public interface MqttEventSubscriber extends MqttRefreshable {
    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    void removeLastActionListener(LastActionListener listener);

    void addLastActionListener(LastActionListener listener);

    interface EventListener {
        void onDeleteEvent(String id);

        void onScheduleEvent(String id);

        void onSyncAll();

        void onSyncChannel(String id);
    }

    interface LastActionListener {
        void onLastAction(long timestamp);
    }
}
