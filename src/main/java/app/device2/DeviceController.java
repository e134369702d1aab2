/*
 * Turns personalization payloads into box synchronisation. A device-update action restarts the
 * sync for the named device, or for all boxes when the payload has no device id, and a device-list
 * action restarts the sync of all boxes. The handler is registered with the personalization
 * subscriber under this class's name from onConnectionLost, and removed under that same name from
 * onReconnecting, so both callbacks must keep using one key.
 */
package app.device2;

import java.util.Objects;

import app.box.BoxListRepository;
import app.personalization2.PersonalizationPayload;
import app.personalization2.PersonalizationSubscriber;
import kotlin.Unit;
import mqtt.subscription.MqttSubscriber;

public final class DeviceController extends MqttSubscriber {
    public final PersonalizationSubscriber personalizationController;
    public final BoxListRepository boxesViewModelFactory;

    public DeviceController(PersonalizationSubscriber personalizationServiceMqttController, BoxListRepository boxesViewModelFactory) {
        // Shares the subscriber's client provider, so both work through the same MQTT client
        // source. The controller must be an MqttSubscriber or the cast throws.
        super(((MqttSubscriber) personalizationServiceMqttController).mqttClientProvider);
        this.personalizationController = personalizationServiceMqttController;
        this.boxesViewModelFactory = boxesViewModelFactory;
    }

    /**
     * Any action other than the two checked below is ignored and starts no sync.
     */
    private void handlePayloadMessage(PersonalizationPayload payload) {
        String action = payload.getAction();
        if (Objects.equals(action, "OPS.getDeviceUpdate")) {
            String deviceId = payload.getDeviceId();
            Unit unit;
            // unit only records whether a single-box sync was started; a null id leaves it null,
            // which leads to the full sync below.
            if (deviceId != null) {
                unit = Unit.INSTANCE;
                this.boxesViewModelFactory.syncBox(deviceId).restart();
            } else {
                unit = null;
            }
            // Without a device id every box is synced
            if (unit == null) {
                this.boxesViewModelFactory.syncAllBoxes().restart();
                return;
            }
            return;
        }
        if (Objects.equals(action, "OPS.deviceList")) {
            this.boxesViewModelFactory.syncAllBoxes().restart();
        }
    }

    @Override
    public void onConnectionLost() {
        PersonalizationSubscriber personalizationSubscriber = this.personalizationController;
        String name = DeviceController.class.getName();
        // The lambda returns Unit.INSTANCE because the subscriber takes a Kotlin function that
        // returns Unit.
        personalizationSubscriber.subscribe(name, payload -> {
            handlePayloadMessage(payload);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onReconnecting() {
        PersonalizationSubscriber personalizationServiceMqttController = this.personalizationController;
        String name = DeviceController.class.getName();
        personalizationServiceMqttController.unsubscribe(name);
    }
}
