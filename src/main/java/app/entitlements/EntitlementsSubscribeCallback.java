/*
 * Handles the result of the config fetch that SubscribeEntitlementsAction starts. It restarts the
 * settings observation, then restarts the loader's load, then clears the playback session, using
 * the owner's injected objects in that order.
 */
package app.entitlements;

import auth.CqConfig;
import app.task.DefaultActiveSubscriber;

public final class EntitlementsSubscribeCallback extends DefaultActiveSubscriber {
    public final EntitlementsMqttClient owner;
    
    public EntitlementsSubscribeCallback(EntitlementsMqttClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        CqConfig cqSetting = (CqConfig) result;
        owner.configRepository.observeSettings().restart();
        owner.recommendationViewModelFactory.load().restart();
        owner.channelsRepository.clear();
    }
}
