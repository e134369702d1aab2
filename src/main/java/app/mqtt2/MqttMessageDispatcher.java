/*
 * Parses each incoming JSON message into an EventPayload and fans it out to every event listener.
 * The event field picks the callback: syncAll uses the shared SyncAllAction, while deleteEvent,
 * scheduleEvent and syncChannel become a DispatchAction with code 0, 1 or 2 and need a non-null
 * id. Unknown events, missing ids and unparseable JSON produce no calls.
 */
package app.mqtt2;

import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;

import java.util.Set;

import app.functional2.Function1;

import app.kotlin.internal.Intrinsics;

import mqtt.MessageHandler;

import app.messaging.EventPayload;

import app.mqtt2.MqttEventSubscriber.EventListener;

import ui.styleables.ClassHelper;

public final class MqttMessageDispatcher implements MessageHandler {
    public final Gson gson;
    public final Set<EventListener> eventListeners;

    public MqttMessageDispatcher(Gson gson, Set<EventListener> listeners) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(listeners, "listeners");
        this.gson = gson;
        // Kept by reference, so each message reaches the owner's current listeners.
        eventListeners = listeners;
    }

    @Override
    public void onMessage(String message, boolean isRetain) {
        Intrinsics.checkNotNullParameter(message, "message");
        EventPayload payload = null;
        try {
            // Only JsonSyntaxException is caught; other exceptions thrown while parsing propagate
            // to the caller.
            payload = ClassHelper.boxedType(EventPayload.class).cast(gson.fromJson(message, EventPayload.class));
        } catch (JsonSyntaxException e) {
            // Malformed payloads are ignored.
        }
        if (payload == null) {
            return;
        }

        Function1 action = null;
        if (Intrinsics.areEqual(payload.getEvent(), "syncAll")) {
            action = SyncAllAction.INSTANCE;
        } else if (Intrinsics.areEqual(payload.getEvent(), "deleteEvent") && payload.getId() != null) {
            action = new DispatchAction(0, payload);
        } else if (Intrinsics.areEqual(payload.getEvent(), "scheduleEvent") && payload.getId() != null) {
            action = new DispatchAction(1, payload);
        } else if (Intrinsics.areEqual(payload.getEvent(), "syncChannel") && payload.getId() != null) {
            action = new DispatchAction(2, payload);
        }
        if (action != null) {
            for (EventListener listener : eventListeners) {
                action.invoke(listener);
            }
        }
    }
}
