/*
 * Owns the MQTT connection lifecycle. connect checks that the feature is enabled and a
 * subscription id exists, then registers the connectivity and login receivers once. It creates a
 * Paho client in the shared MqttSession if none exists and refreshes the components, then fetches
 * a token in a background task and posts PublishStatusTask to the main thread. Listeners get
 * onConnecting when connect passes its checks and onDisconnected on every disconnect call. The
 * receivers call back into connect and disconnect, so the manager and its receivers drive one
 * another.
 */
package mqtt2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.cq5.ConfigProvider;
import app.movies.stub.Placeholder;
import app.recordings2.StateListener;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.kotlin.stdlib.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import mqtt.MqttClientApi;
import mqtt.PahoMqttClient;
import mqtt.subscription.MqttComponents;
import mqtt.subscription.MqttRefreshable;
import app.util2.AppUtils;
import session.MqttSession;
import app.coachmark.DeepLinkKt;
import app.features.CacheControlTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MqttConnectionManager implements ConnectionManager, Connection {
    public final AccountCapabilities appConfig;
    public final MqttSession clientProvider;
    public final Context context;
    public final ConfigProvider countryConfig;
    public final MqttComponents controllersProvider;
    /**
     * Bound to the main looper, so PublishStatusTask always runs on the main thread.
     */
    public final Handler handler;
    /**
     * Listeners must not add or remove themselves inside a callback. connect and disconnect
     * iterate this ArrayList directly, and its iterator throws ConcurrentModificationException on
     * such a change.
     */
    public final List<StateListener> listeners;
    /**
     * Stops the two receivers from being registered more than once; nothing here resets it.
     */
    public boolean receiversRegistered;
    public final Placeholder tokenRepository;

    public MqttConnectionManager(Context context, MqttSession mqttSession, MqttComponents mqttComponents, Placeholder placeholder, ConfigProvider configProvider, AccountCapabilities accountCapabilities) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mqttSession, "mqttClientProvider");
        Intrinsics.checkNotNullParameter(mqttComponents, "mqttControllersProvider");
        Intrinsics.checkNotNullParameter(placeholder, "jvtTokenRepository");
        Intrinsics.checkNotNullParameter(configProvider, "countryConfig");
        Intrinsics.checkNotNullParameter(accountCapabilities, "appConfig");
        this.context = context;
        this.clientProvider = mqttSession;
        this.controllersProvider = mqttComponents;
        this.tokenRepository = placeholder;
        this.countryConfig = configProvider;
        this.appConfig = accountCapabilities;
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList();
    }

    /**
     * True only when the account reports connected and the broker URL is non-empty. A null or ""
     * URL gives false even when appConfig.isConnected() is true.
     */
    public final boolean isEnabled() {
        boolean z;
        if (this.appConfig.isConnected()) {
            CharSequence serverUri = this.countryConfig.getMessageBrokerUrl();
            if (!(serverUri == null || serverUri.length() == 0)) {
                z = false;
                return !z;
            }
        }
        z = true;
        return !z;
    }

    @Override
    public void removeListener(StateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(StateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
    }

    /**
     * Listeners get onDisconnected even when no connection was up or the session had no client.
     */
    public void disconnect() {
        if (isConnected()) {
            MqttClientApi connection = this.clientProvider.getConnection();
            if (connection != null) {
                connection.disconnect();
            }
        }
        for (StateListener listener : this.listeners) {
            listener.onDisconnected();
        }
    }

    @Override
    public void connect() {
        // Does nothing when already connected or disabled, so repeated calls neither re-register
        // receivers nor notify listeners.
        if (!isConnected() && isEnabled()) {
            CharSequence sessionId = SessionState.getInstance().getSubscription().id;
            // A null or empty subscription id also stops the whole method, including listener
            // notification.
            if (!(sessionId == null || sessionId.length() == 0)) {
                if (!this.receiversRegistered) {
                    this.receiversRegistered = true;
                    ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
                    IntentFilter filter = StringHelper.newActionFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    this.context.registerReceiver(connectivityReceiver, filter);
                    LoginStatusReceiver loginStatusReceiver = new LoginStatusReceiver(this);
                    LocalBroadcastManager.getInstance(this.context).registerReceiver(loginStatusReceiver, new IntentFilter("LOGIN_STATUS_CHANGED"));
                }
                // A client is built only when the session has none. LoginStatusReceiver clears it
                // on logout, so the next connect rebuilds it.
                if (this.clientProvider.getConnection() == null) {
                    MqttSession provider = this.clientProvider;
                    String serverUri = this.countryConfig.getMessageBrokerUrl();
                    String clientId = this.clientProvider.getClientId();
                    Intrinsics.checkNotNullParameter(clientId, "clientId");
                    MqttClientType clientType = MqttClientType.PAHO;
                    Intrinsics.checkNotNullParameter(clientId, "clientId");
                    Intrinsics.checkNotNullParameter(clientType, "clientType");
                    if (clientType != MqttClientType.PAHO) {
                        throw new NoClassDefFoundError();
                    }
                    provider.setConnection(new PahoMqttClient(CursorUtils.getContext(), serverUri, clientId));
                    // Every registered component is refreshed right after the new client is stored
                    // in the session.
                    for (MqttRefreshable controller : this.controllersProvider.components) {
                        controller.refresh();
                    }
                }
                // Fetches the token off the main thread, then publishes the status on the main thread
                DeepLinkKt.executeAsync(() -> {
                    Objects.requireNonNull(this.tokenRepository);
                    Object result;
                    try {
                        result = (String) new CacheControlTask().runIfEnabled();
                    } catch (Throwable e) {
                        result = AppUtils.failureResult(e);
                    }
                    Result.exceptionOrNull(result);
                    // A failed token task yields a Result.Failure, which maps to null and skips
                    // publishing.
                    String token = (String) (result instanceof Result.Failure ? null : result);
                    if (token != null) {
                        this.handler.post(new PublishStatusTask(this, token));
                    }
                    return Unit.INSTANCE;
                });
                // onConnecting fires as soon as the async task is started, before the token
                // arrives or the client connects.
                for (StateListener listener : this.listeners) {
                    listener.onConnecting();
                }
            }
        }
    }

    public boolean isConnected() {
        return this.clientProvider.isConnected();
    }

    public Connection getConnection() {
        return this;
    }
}
