/*
 * MQTT subscriber that turns profile-update payloads from the personalization controller into
 * refresh calls. It keeps a set of refresh listeners, and adding a listener to the empty set
 * subscribes a payload handler under this class's name. A matching payload from a different client
 * id queries isCqEnabled and, on TRUE, notifies every listener. onConnectionLost creates the
 * session on its first call, registers the session's listener, and subscribes the handler when
 * listeners exist. onReady unsubscribes under the same name when listeners exist.
 */
package teltarel;

import app.cq.CqConfigRepository;
import app.personalization2.PersonalizationPayload;
import app.personalization2.PersonalizationSubscriber;
import app.profiles2.Refreshable;
import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import mqtt.subscription.MqttSubscriber;

import java.util.Set;

public final class TeltaRelSubscriber extends MqttSubscriber implements TeltaRelMqttController {
    /**
     * Being a Set, a listener added twice is held once, so each onRefresh reaches it once.
     */
    public final Set<TeltaRelMqttController.RefreshListener> listeners = CommonExtensionsKt.<TeltaRelMqttController.RefreshListener>newConcurrentSet();
    public final PersonalizationSubscriber personalizationController;
    public final CqConfigRepository configRepository;
    public final Refreshable profilesRepository;
    /**
     * Null until the first onConnectionLost creates it.
     */
    public TeltaRelSession session;

    // profile updates sent by this client itself are ignored
    public static final void onPayloadMessage(final TeltaRelSubscriber subscriber, PersonalizationPayload payload) {
        // Both checks must pass: the action "OPS.getProfilesUpdate" from another client id
        // triggers the query, while the same action from this client's id, or any other action,
        // does nothing.
        if (Intrinsics.areEqual(payload.getAction(), "OPS.getProfilesUpdate") && !Intrinsics.areEqual(payload.getClientId(), subscriber.mqttClientProvider.getClientId())) {
            // A new ProfilesUpdateCallback is made per message, and listeners are notified only
            // when the query yields TRUE.
            subscriber.configRepository.isCqEnabled().subscribe(new ProfilesUpdateCallback(subscriber));
        }
    }

    public TeltaRelSubscriber(PersonalizationSubscriber personalizationServiceMqttController, CqConfigRepository configRepository, Refreshable ralriTecRepository) {
        // The controller must be a MqttSubscriber, whose client provider this subscriber shares;
        // the cast runs before the null checks below.
        super(((MqttSubscriber) personalizationServiceMqttController).mqttClientProvider);

        Intrinsics.checkNotNullParameter(personalizationServiceMqttController, "personalizationServiceMqttController");
        Intrinsics.checkNotNullParameter(configRepository, "configRepository");
        Intrinsics.checkNotNullParameter(ralriTecRepository, "ralriTecRepository");
        this.personalizationController = personalizationServiceMqttController;
        this.configRepository = configRepository;
        this.profilesRepository = ralriTecRepository;
    }

    @Override
    public void addRefreshListener(TeltaRelMqttController.RefreshListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Only an add to the empty set subscribes. The check runs before the add, so the
        // subscription is made before the first listener is stored.
        if (this.listeners.isEmpty()) {
            PersonalizationSubscriber controller = this.personalizationController;
            String name = TeltaRelSubscriber.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "TeltaRelMqttController::class.java.name");
            // Bound function reference whose invoke forwards each payload to onPayloadMessage with
            // the captured subscriber; the strings passed to super are only metadata of the
            // reference.
            final class PayloadHandler extends FunctionReferenceImpl implements Function1 {
                @Override
                public Object invoke(Object o) {
                    PersonalizationPayload payload = (PersonalizationPayload) o;
                    Intrinsics.checkNotNullParameter(payload, "p0");
                    TeltaRelSubscriber.onPayloadMessage((TeltaRelSubscriber)this.receiver, payload);
                    return Unit.INSTANCE;
                }

                public PayloadHandler(TeltaRelSubscriber subscriber) {
                    super(1, subscriber, TeltaRelSubscriber.class, "handlePayloadMessage"
                            , "handlePayloadMessage(Lcom/ralrevex/orionandroid/mqtt/controller/personalizationService/PersonalizationPayload;)V"
                            , 0);
                }
            }
            // The class name is the subscription key, the same key onReady unsubscribes.
            controller.subscribe(name, new PayloadHandler(this));
        }

        listeners.add(listener);
    }

    @Override
    public void onConnectionLost() {
        // The session is created once; its listener is added to the set.
        if (this.session == null) {
            // The session gets this subscriber as its controller, so registering its listener goes
            // through addRefreshListener.
            this.session = new TeltaRelSession(this, this.profilesRepository);
        }
        if (session != null) {
            // If the set was empty, this call also subscribes the payload handler.
            this.session.mqttController.addRefreshListener(this.session.refreshListener);
        }

        // The registration above leaves the set non-empty, so this subscribe is made as well.
        if (!this.listeners.isEmpty()) {
            PersonalizationSubscriber controller = this.personalizationController;
            String name = TeltaRelSubscriber.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "TeltaRelMqttController::class.java.name");
            final class PayloadHandler extends FunctionReferenceImpl implements Function1 {
                @Override
                public Object invoke(Object o) {
                    PersonalizationPayload payload = (PersonalizationPayload) o;
                    Intrinsics.checkNotNullParameter(payload, "p0");
                    TeltaRelSubscriber.onPayloadMessage((TeltaRelSubscriber)this.receiver, payload);
                    return Unit.INSTANCE;
                }

                public PayloadHandler(TeltaRelSubscriber subscriber) {
                    super(1, subscriber, TeltaRelSubscriber.class, "handlePayloadMessage"
                            , "handlePayloadMessage(Lcom/ralrevex/orionandroid/mqtt/controller/personalizationService/PersonalizationPayload;)V"
                            , 0);
                }
            }
            controller.subscribe(name, new PayloadHandler(this));
        }
    }

    @Override
    public void onReady() {
        // The unsubscribe uses the same class-name key as the subscribe calls and is skipped when
        // the set is empty.
        if (!this.listeners.isEmpty()) {
            PersonalizationSubscriber controller = this.personalizationController;
            String name = TeltaRelSubscriber.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "TeltaRelMqttController::class.java.name");
            controller.unsubscribe(name);
        }
    }
}
