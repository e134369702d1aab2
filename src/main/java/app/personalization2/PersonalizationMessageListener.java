/*
 * Handles MQTT messages for the personalization topic. Each message is parsed as JSON into a
 * PersonalizationPayload. Messages whose source matches this session's client id are dropped, and
 * the rest go to every listener registered on the owning subscriber.
 */
package app.personalization2;

import app.util2.AppUtils;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import mqtt.MessageHandler;
import session.MqttSession;
import ui.styleables.TypeUtils;

import java.util.Map;

public final class PersonalizationMessageListener implements MessageHandler {

    public final MqttSession clientProvider;

    public PersonalizationMessageListener(PersonalizationSubscriberImpl owner, MqttSession clientProvider) {
        this.owner = owner;
        this.clientProvider = clientProvider;
    }

    @Override
    public final void onMessage(final String message, boolean retain) {
        PersonalizationSubscriberImpl owner = this.owner;
        final MqttSession client = this.clientProvider;

        Object parsed;
        // Any Throwable from parsing becomes a failure value, which maps to null below, so a
        // malformed message is dropped instead of propagating out of the MQTT callback.
        try {
            Object json = owner.mqttClientProvider.getGson().fromJson(message, PersonalizationPayload.class);
            parsed = TypeUtils.toWrapperType(PersonalizationPayload.class).cast(json);
        } catch (Throwable e) {
            parsed = AppUtils.createFailure(e);
        }

        PersonalizationPayload payload = (PersonalizationPayload) (parsed instanceof Result.Failure ? null : parsed);
        if (payload != null) {
            PersonalizationPayload result = payload;
            // Messages sent by this client are ignored
            if (Intrinsics.areEqual(result.getClientId(), client.getClientId())) {
                result = null;
            }
            if (result != null) {
                // Iterates the owner's ConcurrentHashMap directly, so listeners added or removed
                // during delivery cause no ConcurrentModificationException; every listener
                // receives the same payload object.
                for (Map.Entry<String, Function1<? super PersonalizationPayload, Unit>> entry : owner.listeners.entrySet()) {
                    entry.getValue().invoke(result);
                }
            }
        }
    }

    /**
     * Supplies the Gson instance through its client provider, and the listener map.
     */
    public final PersonalizationSubscriberImpl owner;
}
