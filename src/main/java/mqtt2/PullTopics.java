/*
 * Builds a pull topic from "Box.Pull.", MqttClientApi.TAG, a dot and then the result.
 */
package mqtt2;

import kotlin.jvm.internal.Intrinsics;
import mqtt.MqttClientApi;

public final class PullTopics {
    public static final String pullTopic(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        return "Box.Pull." + MqttClientApi.TAG + '.' + result;
    }
}
