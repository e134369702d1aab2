package app.di8;

import app.cq5.ConfigProvider;
import app.kotlin.internal.x_2;
import app.settings.SettingsStore;
import mqtt.subscription.MqttComponents;
import recording.state.RecordingStateController;
import recording.state.RecordingStateSync;
import time.ClockService;
import kotlin.jvm.functions.Function2;

/**
 * Builds the RecordingStateController single (AppBootstrap, the recording state repository):
 * RecordingStateSync, which observes recording states and refreshes them over MQTT.
 */
public final class RecordingStateControllerDefinition extends rf0.Lambda implements Function2 {
    public static final RecordingStateControllerDefinition INSTANCE = new RecordingStateControllerDefinition();

    public RecordingStateControllerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        RecordingStateController value = new RecordingStateSync(nc0.a.o(scope),
                (MqttComponents) scope.Z(x_2.V(MqttComponents.class), null, null),
                (ClockService) scope.Z(x_2.V(ClockService.class), null, null),
                (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null),
                (ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null));
        return value;
    }
}
