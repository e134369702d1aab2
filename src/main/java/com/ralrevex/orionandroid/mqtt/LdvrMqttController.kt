/*
 * Bridges local-recording actions between the app and a box over MQTT. Booking and edit requests
 * are serialized with Gson and published to a box's localRecordings topic, while two incoming
 * topics feed a capacity listener and an action-result listener. Topic subscriptions depend on
 * whether either listener is set and on the connection state, and the connect and pre-disconnect
 * callbacks reapply them. The capacity topic follows the first box from the box provider, and the
 * subscription moves when that id changes while connected.
 */
package com.ralrevex.orionandroid.mqtt

import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider
import com.ralrevex.orionandroid.extensions.common.ISuccess
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails
import com.ralrevex.orionandroid.mqtt.model.Source
import com.ralrevex.orionandroid.mqtt.model.ldvr.LdvrActionPayload
import com.ralrevex.orionandroid.mqtt.model.ldvr.LdvrActionResultPayload
import com.ralrevex.orionandroid.mqtt.model.ldvr.LdvrCapacityPayload
import com.ralrevex.orionandroid.mqtt.model.ldvr.LdvrPayload

class LdvrMqttController(provider: IOboMqttClientProvider) : BaseMqttController(provider), ILdvrMqttController {

    private var capacityUpdateListener: ILdvrMqttController.ICapacityUpdateListener? = null
    private var ldvrResponseListener: ILdvrMqttController.IOnLdvrResponseListener? = null
    /**
     * Tracked box for the capacity topic. It stays empty until the box provider returns a box, and
     * while it is empty no capacity topic is built.
     */
    private var boxId: String = ""

    private val capacityMessageListener = object : IOnMessageReceivedListener {
        override fun onMessageReceived(message: String) {
            // Only payloads that deserialize to LdvrCapacityPayload reach the capacity listener;
            // parse failures and any other payload type are dropped silently.
            parsePayload(message)?.run {
                when (this) {
                    is LdvrCapacityPayload -> capacityUpdateListener?.onCapacityUpdate(value)
                }
            }
        }
    }

    private val actionResultMessageListener = object : IOnMessageReceivedListener {
        override fun onMessageReceived(message: String) {
            // With no response listener registered this is a no-op, so results arriving then are
            // lost.
            parseActionResultPayload(message)?.run { ldvrResponseListener?.onLdvrResponse(this) }
        }
    }

    /**
     * The box id is read once at construction and again on every box provider notification, so the
     * capacity topic follows the current first box.
     */
    init {
        updateBoxId()
        IBoxProvider.Impl.get().addObserver(ISuccess<Void> {
            updateBoxId()
        })
    }

    override fun onMqttClientConnected() {
        // Both topics are subscribed when either listener exists, so a controller with only a
        // response listener also subscribes to capacity updates.
        if (capacityUpdateListener != null || ldvrResponseListener != null) {
            subscribeCapacityTopic()
            subscribeActionResultTopic()
        }
    }

    override fun onMqttClientPreDisconnect() {
        if (capacityUpdateListener != null || ldvrResponseListener != null) {
            unsubscribeCapacityTopic()
            unsubscribeActionResultTopic()
        }
    }

    override fun registerOnCapacityUpdateListener(listener: ILdvrMqttController.ICapacityUpdateListener) {
        if (provider.isConnected) {
            subscribeCapacityTopic()
        }

        capacityUpdateListener = listener
    }

    override fun removeCapacityUpdateListener() {
        capacityUpdateListener = null

        if (provider.isConnected) {
            unsubscribeCapacityTopic()
        }
    }

    override fun registerOnLdvrResponseListener(listener: ILdvrMqttController.IOnLdvrResponseListener) {
        if (provider.isConnected) {
            subscribeActionResultTopic()
        }

        ldvrResponseListener = listener
    }

    override fun removeLdvrResponseListener() {
        ldvrResponseListener = null

        if (provider.isConnected) {
            unsubscribeActionResultTopic()
        }
    }

    /**
     * The boxId parameter shadows the tracked field, so the request goes to the caller's box, not
     * necessarily the one whose capacity is observed.
     */
    override fun bookRecording(boxId: String, bookingDetails: LdvrBookingDetails) {
        val source = Source(provider.clientId)
        val pSeriesId = bookingDetails.seriesId
        // single bookings and bookings without a series use the event id
        val messageId = if (bookingDetails.source == "single" || pSeriesId == null) bookingDetails.eventId else pSeriesId
        val message = toJson(LdvrActionPayload("CPE.newRemote", source, messageId, bookingDetails))
        publishToBox(boxId, message)
    }

    override fun editRecording(messageId: String, boxId: String, editDetails: LdvrEditDetails) {
        val message = toJson(LdvrActionPayload("CPE.delete", Source(provider.clientId), messageId, editDetails))
        publishToBox(boxId, message)
    }

    /**
     * With rootTopic "r" and boxId "b" the topic is "r/b/localRecordings". An empty message means
     * toJson failed, and then nothing is published.
     */
    private fun publishToBox(boxId: String, message: String) {
        val topic = buildTopic(provider.rootTopic, boxId, "localRecordings")
        if (message.isNotEmpty()) {
            provider.mqttClient?.publishMessage(topic, message, 1, false)
        }
    }

    private fun parsePayload(message: String): LdvrPayload? {
        try {
            return provider.gson.fromJson(message, LdvrPayload::class.java)
        } catch (ignored: JsonSyntaxException) {
            return null
        }
    }

    /**
     * JsonParseException is Gson's base parsing exception, so this catches more failures than
     * parsePayload, which catches only JsonSyntaxException.
     */
    private fun parseActionResultPayload(message: String): LdvrActionResultPayload? {
        try {
            return provider.gson.fromJson(message, LdvrActionResultPayload::class.java)
        } catch (ignored: JsonParseException) {
            return null
        }
    }

    private fun buildLocalRecordingsTopic() = buildTopic(provider.rootTopic, provider.clientId, "localRecordings")

    /**
     * With rootTopic "r" and boxId "b" this yields "r/b/localRecordings/capacity". A null return
     * turns the subscribe and unsubscribe helpers below into silent no-ops.
     */
    private fun buildCapacityTopic(): String? {
        if (boxId.isNotEmpty()) {
            return buildTopic(provider.rootTopic, boxId, "localRecordings", "capacity")
        }

        return null
    }

    private fun subscribeCapacityTopic() {
        buildCapacityTopic()?.run { provider.mqttClient?.subscribeToTopic(this, 1, capacityMessageListener) }
    }

    private fun unsubscribeCapacityTopic() {
        buildCapacityTopic()?.run { provider.mqttClient?.unsubscribeFromTopic(this) }
    }

    private fun subscribeActionResultTopic() {
        val topic = buildLocalRecordingsTopic()
        provider.mqttClient?.subscribeToTopic(topic, 1, actionResultMessageListener)
    }

    private fun unsubscribeActionResultTopic() {
        val topic = buildLocalRecordingsTopic()
        provider.mqttClient?.unsubscribeFromTopic(topic)
    }

    /**
     * A JsonIOException yields an empty string, which publishToBox treats as nothing to send.
     */
    private fun <T> toJson(from: T): String {
        try {
            return provider.gson.toJson(from)
        } catch (ignored: JsonIOException) {
            return ""
        }
    }

    private fun updateBoxId() {
        // The tracked box is the first element returned; an empty result leaves the previous id
        // untouched.
        val boxes = IBoxProvider.Impl.get().getBoxes(0, 0, 4)
        if (!boxes.isEmpty()) {
            val oldId = boxId
            val newId = boxes.first().id
            // Otherwise only the field changes: when no id was set yet or the client is offline,
            // the new id takes effect at the next subscribe from connect or registration.
            if (oldId.isNotEmpty() && newId != oldId && provider.isConnected) {
                // leave the old box's capacity topic before switching to the new one
                unsubscribeCapacityTopic()
                boxId = newId
                subscribeCapacityTopic()
            } else {
                boxId = newId
            }
        }
    }

    companion object
}
