/*
 * Stateless action that calls onSyncAll on the event listener it receives. Because syncAll
 * messages need nothing from the payload, MqttMessageDispatcher reuses the single INSTANCE for
 * every one of them.
 */
package app.mqtt2;

import app.functional2.Function1;

import functional.Unit;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import app.mqtt2.MqttEventSubscriber.EventListener;

public final class SyncAllAction extends KotlinLambda implements Function1 {
    public static final SyncAllAction INSTANCE = new SyncAllAction();

    public SyncAllAction() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        EventListener eventListener = (EventListener) p1;
        Intrinsics.checkNotNullParameter(eventListener, "<this>");
        eventListener.onSyncAll();
        return Unit.INSTANCE;
    }
}
