/*
 * Delivers one device-topic MQTT payload to the owner's LdvrRemoteManager.
 * PahoMqttClient.subscribeDevice creates the task and posts it to the main looper, so run executes
 * on the main thread. run parses the payload into UsageInfo with the manager's Gson. If that
 * succeeds and a listener is set, it reports getUsed() with the device id taken from the topic.
 */
package mqtt;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;

import app.prinozo.edit.UsageInfo;

import app.recordings2.LdvrRemoteApi;
import app.recordings2.LdvrRemoteManager;
import app.recordings2.ManagerHolder;

import app.kotlin.internal.j;

public final class MessageDispatchTask implements Runnable {
    public final ManagerHolder owner;
    public final String message;
    public final boolean retained;
    public final String deviceId;

    @Override
    public final void run() {
        ManagerHolder managerHolder = this.owner;
        String message = this.message;
        String deviceId = this.deviceId;
        LdvrRemoteManager manager = managerHolder.manager;
        j.C(manager, "this$0");
        j.C(message, "message");
        j.C(deviceId, "physicalDeviceId");
        UsageInfo usageInfo = null;
        try {
            // Primitives.wrap returns a non-primitive class unchanged, so this is a checked cast
            // to UsageInfo.
            Object fromJson = manager.mqttClientProvider.getGson().fromJson(message, UsageInfo.class);
            Class<UsageInfo> forClass = Primitives.wrap(UsageInfo.class);
            usageInfo = forClass.cast(fromJson);
        } catch (JsonSyntaxException e) {
        }
        // Malformed JSON or an empty payload leaves usageInfo null, and the message is dropped
        // without any report.
        if (usageInfo != null) {
            LdvrRemoteApi.OperationListener operationListener = manager.operationListener;
            if (operationListener != null) {
                operationListener.onResult(usageInfo.getUsed(), deviceId);
            }
        }
    }

    public MessageDispatchTask(ManagerHolder owner, String message, boolean retained, String deviceId) {
        this.owner = owner;
        this.message = message;
        this.retained = retained;
        this.deviceId = deviceId;
    }
}
