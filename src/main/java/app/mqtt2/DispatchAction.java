/*
 * Adapts one parsed event payload into a call on an event listener, with the callback chosen by a
 * numeric code fixed at construction. MqttMessageDispatcher builds one instance per message and
 * invokes it once for each registered listener. Code 0 calls onDeleteEvent, 1 calls
 * onScheduleEvent and 2 calls onSyncChannel, each with the payload's id.
 */
package app.mqtt2;

import app.functional2.Function1;

import functional.Unit;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import app.messaging.EventPayload;

import app.mqtt2.MqttEventSubscriber.EventListener;

public final class DispatchAction extends KotlinLambda implements Function1 {
    /**
     * Selects the listener callback in invoke; only 0, 1 and 2 are handled.
     */
    public final int actionType;
    /**
     * Held as Object but cast to EventPayload in every handled branch, so a payload of any other
     * type fails with ClassCastException on invoke.
     */
    public final Object payload;

    public DispatchAction(int i, Object payload) {
        super(1);
        this.actionType = i;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.actionType) {
            case 0:
                EventListener withListenersImmutable = (EventListener) obj;
                Intrinsics.checkNotNullParameter(withListenersImmutable, "<this>");
                withListenersImmutable.onDeleteEvent(((EventPayload) this.payload).getId());
                return unit;
            case 1:
                EventListener withListenersImmutable2 = (EventListener) obj;
                Intrinsics.checkNotNullParameter(withListenersImmutable2, "<this>");
                withListenersImmutable2.onScheduleEvent(((EventPayload) this.payload).getId());
                return unit;
            case 2:
                EventListener withListenersImmutable3 = (EventListener) obj;
                Intrinsics.checkNotNullParameter(withListenersImmutable3, "<this>");
                withListenersImmutable3.onSyncChannel(((EventPayload) this.payload).getId());
                return unit;
            default:
                // Any other action code ends in a NullPointerException, since throwing null does
                // that in Java.
                throw null;
        }
    }
}
