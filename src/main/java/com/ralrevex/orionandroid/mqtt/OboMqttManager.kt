/*
 * Shared helpers for MQTT topic paths and for gating MQTT features on configuration.
 */
package com.ralrevex.orionandroid.mqtt

import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig

internal const val TOPIC_PATH_STATUS = "status"

/**
 * Joins parts with "/", adding the separator only once output is non-empty: buildTopic("r", "a",
 * "b") gives "r/a/b", but buildTopic("", "a") gives "a".
 */
fun buildTopic(vararg subtopics: String): String {
    val builtString = StringBuilder()

    val iterator = subtopics.iterator()

    for (subtopic in iterator) {
        if (builtString.isNotEmpty()) {
            builtString.append("/")
        }

        builtString.append(subtopic)
    }

    return builtString.toString()
}

fun isOboMqttClientEnabled(): Boolean {
    val mqttBrokerUri = HorizonConfig.getInstance().isBackOffice && !HorizonConfig
            .getInstance().mqttBrokerUri.isNullOrEmpty()

    return mqttBrokerUri
}

fun isEosBoxInteractionAvailable() = isOboMqttClientEnabled() && IBoxProvider.Impl.get().hasBox(0, "EOS")
