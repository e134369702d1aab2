/*
 * Relays profile-update notices from the personalizationService topic to registered listeners, and
 * refreshes the web session when another client changed the profile. The topic is held only while
 * listeners exist: it is subscribed on the first registration or on connect, and unsubscribed on
 * the last removal or before disconnect. Each connect also lets the injected active holder
 * initialise, whether or not any listener is registered.
 */
package com.ralrevex.orionandroid.mqtt

import com.ralrevex.orionandroid.componentprovider.cq.IConfigViewModelFactory
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.executors.SimpleAliveUpdate
import com.ralrevex.orionandroid.mqtt.model.ProfilesUpdatePayload

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import org.koin.core.KoinComponent
import org.koin.core.inject

class TeltaRelMqttController(provider: IOboMqttClientProvider) : BaseMqttController(provider),
        ITeltaRelMqttController,
        KoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens in onMqttClientConnected.
     */
    private val activeTeltaRelHolder: IActiveTeltaRelHolder by inject()

    private val profileUpdatedListeners: MutableSet<IOnProfileUpdatedListener>

    private val messageListener = object : IOnMessageReceivedListener {
        override fun onMessageReceived(message: String) {
            val payload = provider.gson.fromJson<ProfilesUpdatePayload>(message, ProfilesUpdatePayload::class.java)
            // Only this action counts, and messages tagged with this client's own clientId are
            // skipped, so they trigger neither callbacks nor a session refresh.
            if (payload.action == "OPS.getProfilesUpdate" && payload.clientId != provider.clientId) {
                profileUpdatedListeners.forEach { it.onProfileUpdated() }
                // profile was updated on another client: refresh the web session
                IConfigViewModelFactory.Impl.get().updateWebSession()
                        .enqueueAutoUnsubscribe(SimpleAliveUpdate())
            }
        }
    }

    override fun onMqttClientConnected() {
        super.onMqttClientConnected()
        activeTeltaRelHolder.initOnConnectionBrokerConnected()
        if (profileUpdatedListeners.isNotEmpty()) {
            subscribePersonalizationTopic()
        }
    }

    override fun onMqttClientPreDisconnect() {
        super.onMqttClientPreDisconnect()
        if (profileUpdatedListeners.isNotEmpty()) {
            unsubscribePersonalizationTopic()
        }
    }

    override fun registerOnProfileUpdatedListener(pListener: IOnProfileUpdatedListener) {
        // The check runs before add, so only the first listener subscribes.
        if (profileUpdatedListeners.isEmpty() && provider.isConnected) {
            subscribePersonalizationTopic()
        }
        profileUpdatedListeners.add(pListener)
    }

    override fun unregisterOnProfileUpdatedListener(pListener: IOnProfileUpdatedListener) {
        profileUpdatedListeners.remove(pListener)
        if (profileUpdatedListeners.isEmpty() && provider.isConnected) {
            unsubscribePersonalizationTopic()
        }
    }

    private fun buildPersonalizationTopic(): String {
        // With rootTopic "r" the topic is "r/personalizationService".
        return buildTopic(provider.rootTopic, "personalizationService")
    }

    private fun subscribePersonalizationTopic() {
        provider.mqttClient?.subscribeToTopic(buildPersonalizationTopic(), 0, messageListener)
    }

    private fun unsubscribePersonalizationTopic() {
        provider.mqttClient?.unsubscribeFromTopic(buildPersonalizationTopic())
    }

    init {
        // A concurrent set lets the forEach in the message listener run while registrations change
        // during delivery.
        profileUpdatedListeners = Collections.newSetFromMap(ConcurrentHashMap())
    }
}
