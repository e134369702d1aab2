/*
 * Turns messages on the recordingStatus topic into parameterless update callbacks for any number
 * of listeners. The topic is held only while at least one listener is registered: the first
 * registration or a connect subscribes, and the last removal or a pre-disconnect unsubscribes.
 */
package com.ralrevex.orionandroid.mqtt

import com.google.gson.JsonSyntaxException
import com.ralrevex.orionandroid.mqtt.model.NdvrRecordingsPayload

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class NdvrRecordingsMqttController(provider: IOboMqttClientProvider) : BaseMqttController(provider), INdvrRecordingsMqttController {

    private val listeners: MutableSet<IOnNdvrRecordingsUpdateListener>

    private val messageListener = object : IOnMessageReceivedListener {
        override fun onMessageReceived(message: String) {
            // Unparseable messages are dropped; valid ones notify every listener without passing
            // the payload on.
            val payload = parsePayload(message) ?: return
            if (isRecordingEventValid(payload)) {
                for (listener in listeners) {
                    listener.onNdvrRecordingsUpdated()
                }
            }
        }

        // Only these four type values count; any other type triggers no callback.
        private fun isRecordingEventValid(payload: NdvrRecordingsPayload): Boolean {
            return when (payload.type) {
                "syncAll",
                "deleteEvent",
                "syncChannel",
                "scheduleEvent" -> true
                else -> false
            }
        }
    }

    override fun onMqttClientConnected() {
        super.onMqttClientConnected()
        if (listeners.isNotEmpty()) {
            subscribeRecordingStatusTopic()
        }
    }

    override fun onMqttClientPreDisconnect() {
        super.onMqttClientPreDisconnect()
        if (listeners.isNotEmpty()) {
            unsubscribeRecordingStatusTopic()
        }
    }

    override fun registerOnNdvrRecordingsUpdateListener(listener: IOnNdvrRecordingsUpdateListener) {
        // The emptiness check before add means only the first listener subscribes; adding an
        // already registered listener leaves the set unchanged.
        if (listeners.isEmpty() && provider.isConnected) {
            subscribeRecordingStatusTopic()
        }
        listeners.add(listener)
    }

    override fun unregisterOnNdvrRecordingsUpdateListener(listener: IOnNdvrRecordingsUpdateListener) {
        listeners.remove(listener)
        if (listeners.isEmpty() && provider.isConnected) {
            unsubscribeRecordingStatusTopic()
        }
    }

    private fun parsePayload(message: String): NdvrRecordingsPayload? {
        return try {
            provider.gson.fromJson(message, NdvrRecordingsPayload::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private fun buildRecordingStatusTopic(): String {
        // With rootTopic "r" the topic is "r/recordingStatus", with no box or client id in it.
        return buildTopic(provider.rootTopic, "recordingStatus")
    }

    private fun subscribeRecordingStatusTopic() {
        provider.mqttClient?.subscribeToTopic(buildRecordingStatusTopic(), 1, messageListener)
    }

    private fun unsubscribeRecordingStatusTopic() {
        provider.mqttClient?.unsubscribeFromTopic(buildRecordingStatusTopic())
    }

    init {
        // The set is backed by ConcurrentHashMap, so iterating it in messageListener does not
        // throw when listeners are added or removed concurrently.
        listeners = Collections.newSetFromMap(ConcurrentHashMap())
    }
}
