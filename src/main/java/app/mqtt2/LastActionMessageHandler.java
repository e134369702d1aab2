/*
 * Turns retained JSON messages of type user.lastAction into a millisecond timestamp and hands it
 * to every registered last-action listener. Gson parses the message into MessageInfo, the last
 * field is parsed as a UTC date, and listeners are called in the order the set iterates. The set
 * is kept by reference, so listeners its owner adds or removes later are seen on the next message.
 */
package app.mqtt2;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Set;

import app.kotlin.internal.Intrinsics;

import app.query.util.DateParser;

import app.messaging.MessageInfo;

import app.mqtt2.MqttEventSubscriber.LastActionListener;

import mqtt.MessageHandler;

import ui.styleables.ClassHelper;

public final class LastActionMessageHandler implements MessageHandler {
    public final Gson gson;
    public final Set<LastActionListener> lastActionListeners;

    public LastActionMessageHandler(Gson gson, Set<? extends LastActionListener> listeners) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(listeners, "listeners");
        this.gson = gson;
        lastActionListeners = (Set<LastActionListener>) listeners;
    }

    @Override
    public void onMessage(String message, boolean isRetain) {
        Intrinsics.checkNotNullParameter(message, "message");
        MessageInfo messageInfo = null;
        try {
            messageInfo = ClassHelper.boxedType(MessageInfo.class).cast(gson.fromJson(message, MessageInfo.class));
        } catch (Exception e) {
            // Malformed payloads are ignored.
        }
        // All four conditions must hold: parsing succeeded, the message was retained, its type
        // matches exactly, and it carries a last value. Otherwise the message is dropped with no
        // listener call.
        if (messageInfo != null && isRetain && Intrinsics.areEqual(messageInfo.getMessageType(), "user.lastAction") && messageInfo.getLast() != null) {
            Number it = DateParser.parseUtcDateMillis(messageInfo.getLast());
            // A null result means the date string could not be parsed, and then no listener is
            // called.
            if (it != null) {
                long parsedMillis = it.longValue();

                Iterator<LastActionListener> iterator = this.lastActionListeners.iterator();
                while (iterator.hasNext()) {
                    LastActionListener listener = iterator.next();
                    listener.onLastAction(parsedMillis);
                }
            }
        }
    }
}
