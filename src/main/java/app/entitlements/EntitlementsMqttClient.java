/*
 * Owns the entitlements MQTT subscription on the topic "<session token>/purchaseService".
 * onConnectionLost subscribes through SubscribeWithMqttAction when the session is purchased and
 * the customer's locale is non-empty, and onReady unsubscribes through UnsubscribeWithMqttAction;
 * both run through withClient. The injected config repository, loader and playback session are
 * read by SubscribeEntitlementsAction and EntitlementsSubscribeCallback once an entitlements
 * message arrives. Customer is looked up lazily in the Koin root scope.
 */
package app.entitlements;

import app.cq.CqConfigRepository;
import app.feature.load.Loader;
import app.playback.session.PlaybackSession;
import app.session.Customer;
import app.session5.SessionState;
import app.util2.AppUtils;
import app.di.scope.KoinScope;
import koin.scope.DependencyComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import mqtt.subscription.MqttSubscriber;
import session.MqttSession;

public final class EntitlementsMqttClient extends MqttSubscriber implements DependencyComponent {
    
    public final CqConfigRepository configRepository;
    public final Loader recommendationViewModelFactory;
    public final PlaybackSession channelsRepository;
    /**
     * Wraps WebSessionConfigLazy, which asks the Koin root scope for Customer; onConnectionLost
     * reads it only after the purchase check has passed.
     */
    public final Lazy<Customer> webSessionConfig;
    
    public EntitlementsMqttClient(MqttSession mqttClientProvider, CqConfigRepository configRepository, Loader recommendationViewModelFactory, PlaybackSession channelsRepository) {
        super(mqttClientProvider);
        Intrinsics.checkNotNullParameter(mqttClientProvider, "mqttClientProvider");
        Intrinsics.checkNotNullParameter(configRepository, "configRepository");
        Intrinsics.checkNotNullParameter(recommendationViewModelFactory, "recommendationViewModelFactory");
        Intrinsics.checkNotNullParameter(channelsRepository, "channelsRepository");
        this.configRepository = configRepository;
        this.recommendationViewModelFactory = recommendationViewModelFactory;
        this.channelsRepository = channelsRepository;
        KoinScope koinScope = AppUtils.getKoinContext().rootScope;
        this.webSessionConfig = AppUtils.lazyValue(new WebSessionConfigLazy(koinScope, null, null));
    }
    
    /**
     * Joins the parts with "/" and adds a separator only once the builder is non-empty, so token
     * "T1" gives "T1/purchaseService" and an empty token gives just "purchaseService". The token
     * is read on every call, so subscribe and unsubscribe each use whatever token is current at
     * that moment.
     */
    public static final String topic(EntitlementsMqttClient entitlementsMqttClient) {
        
        String[] strArr = {entitlementsMqttClient.mqttClientProvider.getSessionToken(), "purchaseService"};
        Intrinsics.checkNotNullParameter(strArr, "subtopics");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < 2) {
            String str = strArr[i];
            i++;
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(str);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
        return sb2;
    }

    @Override // koin.scope.DependencyComponent
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override // mqtt.subscription.MqttSubscriber
    public void onConnectionLost() {
        boolean shouldSubscribe;
        // The locale is read, and Customer resolved, only for a purchased session; a null or empty
        // locale also blocks the subscription.
        if (SessionState.getInstance().isPurchased()) {
            String locale = this.webSessionConfig.getValue().getLocale();
            shouldSubscribe = locale != null && locale.length() != 0;
        } else {
            shouldSubscribe = false;
        }
        if (shouldSubscribe) {
            withClient(new SubscribeWithMqttAction(this));
        }
    }

    @Override // mqtt.subscription.MqttSubscriber
    public void onReady() {
        withClient(new UnsubscribeWithMqttAction(this));
    }
}
