/*
 * Holds MQTT session state. The connection is set from outside, and the Gson is created lazily and
 * configured for remote command and response types. The session token comes from the customer's
 * segment. The client id is read from settings, or generated and stored on first use. isConnected
 * reports false until setConnection supplies a client, then defers to that client.
 */
package session;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.settings.SettingsStore;

import app.session.Customer;

import app.util2.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.ralrevex.orionandroid.mqtt.model.EosPayloadMessageSerializer;

import kotlin.Lazy;

import mqtt.MqttClientApi;

import java.util.UUID;

import tv.remote.message.RemoteCommand;
import tv.remote.message.RemoteResponse;

public final class MqttSessionImpl implements MqttSession {

    public final SettingsStore settingsPreferences;

    public final Customer webSessionConfig;

    /**
     * Created on the first getGson() call from GsonHolder, then reused.
     */
    public final Lazy gsonLazy;

    /**
     * Null until setConnection is called. A later call replaces the previous client.
     */
    public MqttClientApi connection;

    public MqttSessionImpl(SettingsStore settingsPreferences, Customer webSessionConfig) {
        Intrinsics.checkNotNullParameter(settingsPreferences, "settingsPreferences");
        Intrinsics.checkNotNullParameter(webSessionConfig, "webSessionConfig");
        this.settingsPreferences = settingsPreferences;
        this.webSessionConfig = webSessionConfig;
        this.gsonLazy = AppUtils.lazyValue(GsonHolder.INSTANCE);
    }

    @Override // session.MqttSession
    public MqttClientApi getConnection() {
        return this.connection;
    }

    @Override // session.MqttSession
    public Gson getGson() {
        Object value = this.gsonLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-gson>(...)");
        return (Gson) value;
    }

    @Override // session.MqttSession
    public String getSessionToken() {
        String customerSegment = this.webSessionConfig.getCustomerSegment();
        // A missing customer segment becomes an empty string, so callers never receive null.
        return customerSegment == null ? "" : customerSegment;
    }

    @Override // session.MqttSession
    public void setConnection(MqttClientApi mqttClientApi) {
        this.connection = mqttClientApi;
    }

    @Override // session.MqttSession
    public String getClientId() {
        // length() is called directly, so a null from settings would throw here; an empty string
        // triggers generation.
        String deviceId = this.settingsPreferences.getClientId();
        // No stored id yet: generate one and persist it for later sessions
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(deviceId, "randomUUID().toString()");
            this.settingsPreferences.setCurrentDeviceId(deviceId);
        }
        return deviceId;
    }

    @Override // session.MqttSession
    public boolean isConnected() {
        // Read into a local so the null check and the call use the same reference.
        MqttClientApi mqttClientApi = this.connection;
        return mqttClientApi == null ? false : mqttClientApi.isConnected();
    }

    /**
     * Zero-argument supplier used by the lazy holder to build the Gson once.
     */
    public static final class GsonHolder extends Lambda implements Function0 {
        public static final GsonHolder INSTANCE = new GsonHolder();

        public GsonHolder() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            // One serializer instance is shared by every type registered below.
            EosPayloadMessageSerializer eosPayloadMessageSerializer = new EosPayloadMessageSerializer(null, 1);
            GsonBuilder jsonMapperBuilder = new GsonBuilder();
            // Gson's registerTypeAdapter matches exact types only, not subclasses. That is why
            // each RemoteCommand subtype is registered separately alongside the base types.
            jsonMapperBuilder.registerTypeAdapter(RemoteResponse.class, eosPayloadMessageSerializer);
            jsonMapperBuilder.registerTypeAdapter(RemoteCommand.class, eosPayloadMessageSerializer);
            jsonMapperBuilder.registerTypeAdapter(RemoteCommand.SetPlayerPosition.class, eosPayloadMessageSerializer);
            jsonMapperBuilder.registerTypeAdapter(RemoteCommand.BackToLive.class, eosPayloadMessageSerializer);
            jsonMapperBuilder.registerTypeAdapter(RemoteCommand.PullFromTv.class, eosPayloadMessageSerializer);
            jsonMapperBuilder.registerTypeAdapter(RemoteCommand.PushToTv.class, eosPayloadMessageSerializer);
            jsonMapperBuilder.registerTypeAdapter(RemoteCommand.GetUiStatus.class, eosPayloadMessageSerializer);
            jsonMapperBuilder.registerTypeAdapter(RemoteCommand.SendKeyEvent.class, eosPayloadMessageSerializer);
            return jsonMapperBuilder.create();
        }
    }
}
