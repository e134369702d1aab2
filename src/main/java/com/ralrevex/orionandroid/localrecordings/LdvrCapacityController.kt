/*
 * Holds the LDVR capacity in preferences and relays capacity updates from the MQTT layer to local
 * subscribers. One inner listener is attached to the MQTT LDVR controller while the subscriber
 * list is non-empty. Each update is saved first and then forwarded to every subscriber.
 */
package com.ralrevex.orionandroid.localrecordings

import by.eltafen.android.xcore.preference.PreferenceHelper

import com.ralrevex.orionandroid.mqtt.ILdvrMqttController
import com.ralrevex.orionandroid.mqtt.IOboMqttManager

import org.koin.core.KoinComponent
import org.koin.core.inject

class LdvrCapacityController : ILdvrCapacityController, KoinComponent {

    private val oboMqttManager: IOboMqttManager by inject()
    private val listeners = mutableListOf<ILdvrCapacityController.ICapacityUpdateListener>()

    /**
     * Reads 0 until a value has been stored, and the setter writes straight through to
     * preferences.
     */
    override var capacity: Int
        get() = PreferenceHelper.getInt(PREF_LDVR_CAPACITY, 0)
        set(value) = PreferenceHelper.set(PREF_LDVR_CAPACITY, value)

    private val capacityUpdateListener = CapacityUpdateListener()

    inner class CapacityUpdateListener : ILdvrMqttController.ICapacityUpdateListener {
        override fun onCapacityUpdate(value: Int) {
            // The value is saved before subscribers are notified, so a subscriber that reads
            // capacity inside the callback sees the new value.
            capacity = value

            for (listener in listeners) {
                listener.onCapacityUpdate(capacity)
            }
        }
    }

    // The MQTT listener is registered only while at least one subscriber exists
    override fun addCapacityUpdateSubscription(subscriber: ILdvrCapacityController.ICapacityUpdateListener) {
        if (listeners.isEmpty()) {
            oboMqttManager.ldvrRecordingsMqttController.registerOnCapacityUpdateListener(capacityUpdateListener)
        }

        // Duplicates are not filtered. A subscriber added twice is notified twice and must be
        // removed twice before the MQTT listener is dropped.
        listeners.add(subscriber)
    }

    override fun removeCapacityUpdateSubscription(subscriber: ILdvrCapacityController.ICapacityUpdateListener) {
        listeners.remove(subscriber)

        if (listeners.isEmpty()) {
            oboMqttManager.ldvrRecordingsMqttController.removeCapacityUpdateListener()
        }
    }

    companion object {
        private const val PREF_LDVR_CAPACITY = "LDVR_CAPACITY_PREF"
    }
}
