/*
 * Listener given to EntitlementsMessageHandler. Each matching message starts a new fetchCqItems
 * task on the owner's config repository, and an EntitlementsSubscribeCallback handles the result;
 * Unit is returned because the listener is a Function0<Unit>.
 */
package app.entitlements;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubscribeEntitlementsAction extends Lambda implements Function0 {
    public final EntitlementsMqttClient owner;
    
    public SubscribeEntitlementsAction(EntitlementsMqttClient entitlementsMqttClient) {
        super(0);
        this.owner = entitlementsMqttClient;
    }

    @Override
    public Object invoke() {
        owner.configRepository.fetchCqItems().start(new EntitlementsSubscribeCallback(owner));
        return Unit.INSTANCE;
    }
}
