/*
 * Lets the app drive EOS set-top boxes over MQTT: it publishes commands (push, pull, key presses,
 * UI status requests, seeks) to a box's device topic and passes incoming box responses and status
 * updates to registered listeners. Subscribing and unsubscribing follow the MQTT lifecycle
 * callbacks and box provider changes, and the subscribed flag keeps the connect actions from
 * running twice. Each outgoing command is a CommonMessagePayload carrying a message type, this
 * client's id and a fresh random UUID, serialized with the provider's Gson. The listener sets are
 * concurrent, so listeners can be added or removed while messages are being dispatched.
 */
package com.ralrevex.orionandroid.mqtt

import android.os.Build

import com.google.gson.JsonSyntaxException
import com.ralrevex.orionandroid.boxes.eos.model.CommonMessagePayload
import com.ralrevex.orionandroid.boxes.eos.model.KeyEvent
import com.ralrevex.orionandroid.boxes.eos.model.PlayerPosition
import com.ralrevex.orionandroid.boxes.eos.model.StatusPayload
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider
import com.ralrevex.orionandroid.extensions.common.ISuccess
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerState
import com.ralrevex.orionandroid.tracking.model.bundle.BoxTrackingBundle
import com.ralrevex.orionandroid.tracking.model.bundle.PushResultTrackingBundle
import com.ralrevex.orionandroid.tracking.model.bundle.getFormatterLibraryErrorMessage
import com.ralrevex.orionandroid.tracking.mqtt.IPushTrackerService

import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class EosBoxMqttController(provider: IOboMqttClientProvider) : BaseMqttController(provider), IEosBoxMqttController {
	/**
	 * Backed by ConcurrentHashMap, so iterating while another thread registers does not throw, and
	 * registering the same listener twice keeps a single entry.
	 */
	private val connectionListeners: MutableSet<IOnConnectionChangedListener> = Collections.newSetFromMap(ConcurrentHashMap())
	private val boxStatusListeners: MutableSet<IOnBoxStatusChangedListener> = Collections.newSetFromMap(ConcurrentHashMap())
	private val boxResponseListeners: MutableSet<IOnBoxResponseListener> = Collections.newSetFromMap(ConcurrentHashMap())
	/**
	 * Decodes messages from the root and client topics and routes them by messageType, passing the
	 * sender's clientId as the profile id; unparseable JSON and unlisted types reach no listener.
	 */
	private val boxResponseMessageListener: IOnMessageReceivedListener = object : IOnMessageReceivedListener {
		override fun onMessageReceived(pMessage: String) {
			val commonMessagePayload = parseCommonMessage(pMessage)
			if (commonMessagePayload == null) {
				return
			}
			val profileId = commonMessagePayload.clientId
			for (listener in boxResponseListeners) {
				// The type is re-read for every listener, so a payload without a messageType skips
				// all of them.
				val messageType = commonMessagePayload.messageType ?: continue
				when (messageType) {
					"CPE.uiStatus" -> {
						listener.onUiStatusChanged(profileId, commonMessagePayload.getUiStatus())
					}
					"CPE.pushToTV.rsp" -> {
						listener.onPushToTvResponse(profileId, commonMessagePayload.getBoxResponse())
					}
					"CPE.userInputNeeded" -> {
						listener.onUserInputNeeded(profileId, commonMessagePayload.getInputMode())
					}
				}
			}
		}
	}
	private val boxStatusMessageListener: IOnMessageReceivedListener = object : IOnMessageReceivedListener {
		override fun onMessageReceived(pMessage: String) {
			// A malformed or empty status message is skipped without notifying anyone.
			val statusPayload = parseStatusMessage(pMessage) ?: return
			// only status updates of set-top boxes are forwarded
			if ("STB" != statusPayload.getDeviceType()) {
				return
			}
			for (listener in boxStatusListeners) {
				listener.onBoxStatusChanged(statusPayload.getClientId(), statusPayload.getState())
			}
		}
	}
	private val pushTrackerService: IPushTrackerService
	/**
	 * True between performOnConnectedBoxActions and either performOnDisconnectedBoxActions or a
	 * lost connection; it stops the provider observer and onMqttClientConnected from subscribing
	 * twice.
	 */
	private var subscribed: Boolean = false

	init {
		subscribed = false
		pushTrackerService = IPushTrackerService.Impl.getInstance()

		
        // Covers boxes becoming available after the MQTT client is already connected, when
        // onMqttClientConnected has run too early to subscribe.
        IBoxProvider.Impl.get().addObserver(object : ISuccess<Void> {
            override fun success(result: Void?) {
                if (provider.isConnected && isEosBoxInteractionAvailable() && !subscribed) {
                    performOnConnectedBoxActions()
                }
            }
        })
	}

	override fun onMqttClientConnected() {
		super.onMqttClientConnected()

		if (isEosBoxInteractionAvailable() && !subscribed) {
			performOnConnectedBoxActions()
		}
	}

	override fun onMqttClientPreDisconnect() {
		super.onMqttClientPreDisconnect()
		// Runs before the client goes away so the OFFLINE status can still be published; if
		// nothing was subscribed, nothing is sent.
		if (subscribed) {
			performOnDisconnectedBoxActions()
		}
	}

	override fun onMqttClientDisconnected() {
		super.onMqttClientDisconnected()

		for (listener in connectionListeners) {
			listener.onDisconnected()
		}
	}

	override fun onMqttClientConnectionLost() {
		super.onMqttClientConnectionLost()
		// No OFFLINE status can be sent on a lost connection, so only the flag is reset, which
		// lets the next connect subscribe again.
		subscribed = false

		for (listener in connectionListeners) {
			listener.onDisconnected()
		}
	}

	/**
	 * Subscribes the response listener to the root topic and to this client's own device topic,
	 * and the status listener to the status topic with the MQTT single-level wildcard "+" as
	 * device id. It then announces ONLINE_RUNNING on its own status topic with the last publish
	 * argument true, unlike the command messages, which pass false.
	 */
	fun performOnConnectedBoxActions() {
		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.subscribeToTopic(provider.getRootTopic(), IMqttClient.QoS.AT_LEAST_ONCE, boxResponseMessageListener)
		}
		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.subscribeToTopic(clientTopic, IMqttClient.QoS.AT_LEAST_ONCE, boxResponseMessageListener)
		}
		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.subscribeToTopic(statusTopic("+"), IMqttClient.QoS.AT_LEAST_ONCE, boxStatusMessageListener)
		}
		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.publishMessage(statusTopic(provider.getClientId()), buildStatusJson("ONLINE_RUNNING"), IMqttClient.QoS.AT_LEAST_ONCE, true)
		}

		// Set even when the client was null and nothing was subscribed.
		subscribed = true
	}

	fun performOnDisconnectedBoxActions() {
		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.unsubscribeFromTopic(provider.getRootTopic())
		}

		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.unsubscribeFromTopic(clientTopic)
		}

		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.unsubscribeFromTopic(statusTopic("+"))
		}

		if (provider.getMqttClient() != null) {
			provider.getMqttClient()!!.publishMessage(statusTopic(provider.getClientId()), buildStatusJson("OFFLINE"), IMqttClient.QoS.AT_LEAST_ONCE, true)
		}

		subscribed = false
	}

	override fun pushToTv(pDeviceId: String, pTeltaRelId: String?, pPlayerState: PlayerState) {
			val topic = deviceTopic(pDeviceId)
			val commonMessagePayload = CommonMessagePayload()
			commonMessagePayload.setMessageType("CPE.pushToTV")
			commonMessagePayload.setClientId(provider.getClientId())
			commonMessagePayload.setMessageId(UUID.randomUUID().toString())
			commonMessagePayload.setPlayerState(pPlayerState)
			commonMessagePayload.setTeltaRelId(pTeltaRelId)

			commonMessagePayload.setFriendlyDeviceName(Build.MODEL)
			val msg = provider.getGson().toJson(commonMessagePayload)

			// Sent as FIRE_FORGOT; the callback still reports whether the publish itself failed.
			provider.getMqttClient()?.publishMessage(topic, msg, IMqttClient.QoS.FIRE_FORGOT, false, object : ISuccess<Int?> {
				override fun success(pErrorCode: Int?) {
					// A null code counts as a successful send and is queued for tracking, while
					// any code is tracked at once as "Sending Error" with the formatted library
					// message.
					if (pErrorCode == null) {
						pushTrackerService.enqueueTrack(
								BoxTrackingBundle(
										pDeviceId,
										"EOS"
								), pPlayerState)
					} else {
						pushTrackerService.executeTrack(
								BoxTrackingBundle(
										pDeviceId,
										"EOS"
								),
								pPlayerState,
								PushResultTrackingBundle("Sending Error",
										getFormatterLibraryErrorMessage(pErrorCode.toString()))
						)
					}
				}


			} )
	}

	override fun pullFromTv(pDeviceId: String, pListener: ISuccess<Int>?) {
		val topic = deviceTopic(pDeviceId)
		val commonMessagePayload = CommonMessagePayload()
		commonMessagePayload.setMessageType("CPE.pullFromTV")
		commonMessagePayload.setClientId(provider.getClientId())
		commonMessagePayload.setMessageId(UUID.randomUUID().toString())
		val msg = provider.getGson().toJson(commonMessagePayload)

		// The caller's listener is passed through to the publish, so it receives the publish
		// result; AT_LEAST_ONCE is used here, unlike the other commands.
		provider.getMqttClient()?.publishMessage(topic, msg, IMqttClient.QoS.AT_LEAST_ONCE, false, pListener)
	}

	override fun registerOnConnectionChangedListener(pListener: IOnConnectionChangedListener) {
		connectionListeners.add(pListener)
	}

	override fun unregisterOnConnectionChangedListener(pListener: IOnConnectionChangedListener) {
		connectionListeners.remove(pListener)
	}

	override fun registerOnBoxStatusChangedListener(pListener: IOnBoxStatusChangedListener) {
		boxStatusListeners.add(pListener)
	}

	override fun unregisterOnBoxStatusChangedListener(pListener: IOnBoxStatusChangedListener) {
		boxStatusListeners.remove(pListener)
	}

	override fun registerOnBoxResponseListener(pListener: IOnBoxResponseListener) {
		boxResponseListeners.add(pListener)
	}

	override fun unregisterOnBoxResponseListener(pListener: IOnBoxResponseListener) {
		boxResponseListeners.remove(pListener)
	}

	override fun sendKey(pDeviceId: String, pKey: String) {
		val topic = deviceTopic(pDeviceId)
		// A named key goes in the first KeyEvent slot; sendKeyboardKey puts a numeric code in the
		// second slot instead, and both use the "keyDownUp" action.
		val keyEvent = KeyEvent(pKey, null, "keyDownUp")
		val commonMessagePayload = CommonMessagePayload()
		commonMessagePayload.setMessageType("CPE.KeyEvent")
		commonMessagePayload.setMessageId(UUID.randomUUID().toString())
		commonMessagePayload.setClientId(provider.getClientId())
		commonMessagePayload.setKeyEvent(keyEvent)
		val msg = provider.getGson().toJson(commonMessagePayload)
		provider.getMqttClient()?.publishMessage(topic, msg, IMqttClient.QoS.FIRE_FORGOT, false)
	}

	override fun sendKeyboardKey(pDeviceId: String, pKey: Int) {
		val topic = deviceTopic(pDeviceId)
		val keyEvent = KeyEvent(null, pKey, "keyDownUp")
		val commonMessagePayload = CommonMessagePayload()
		commonMessagePayload.setMessageType("CPE.KeyEvent")
		commonMessagePayload.setMessageId(UUID.randomUUID().toString())
		commonMessagePayload.setClientId(provider.getClientId())
		commonMessagePayload.setKeyEvent(keyEvent)
		val msg = provider.getGson().toJson(commonMessagePayload)
		provider.getMqttClient()?.publishMessage(topic, msg, IMqttClient.QoS.FIRE_FORGOT, false)
	}

	override fun getUiStatus(pDeviceId: String) {
		val topic = deviceTopic(pDeviceId)
		val commonMessagePayload = CommonMessagePayload()
		commonMessagePayload.setMessageType("CPE.getUiStatus")
		commonMessagePayload.setClientId(provider.getClientId())
		commonMessagePayload.setMessageId(UUID.randomUUID().toString())
		val msg = provider.getGson().toJson(commonMessagePayload)
		provider.getMqttClient()?.publishMessage(topic, msg, IMqttClient.QoS.FIRE_FORGOT, false)
	}

	override fun setPlayerPosition(pDeviceId: String, pPosition: Long) {
		val topic = deviceTopic(pDeviceId)
		val commonMessagePayload = CommonMessagePayload()
		commonMessagePayload.setMessageType("CPE.setPlayerPosition")
		commonMessagePayload.setClientId(provider.getClientId())
		commonMessagePayload.setMessageId(UUID.randomUUID().toString())
		// The Long position is narrowed with toInt and sent as a relative position.
		val playerPosition = PlayerPosition(pPosition.toInt())
		commonMessagePayload.setRelativePosition(playerPosition)
		val msg = provider.getGson().toJson(commonMessagePayload)
		provider.getMqttClient()?.publishMessage(topic, msg, IMqttClient.QoS.FIRE_FORGOT, false)
	}

	/**
	 * All commands for a box go to the root topic combined with that box's id.
	 */
	private fun deviceTopic(pDeviceId: String): String {
        return buildTopic(provider.rootTopic, pDeviceId)
	}

	/**
	 * This client's own device topic, where boxes can address replies to it.
	 */
	private val clientTopic: String
		get() = deviceTopic(provider.getClientId())

		/**
		 * The status topic adds "status" after the device id; passing "+" in the id position
		 * matches every device's status.
		 */
		private fun statusTopic(pDeviceId: String): String {
			return buildTopic(provider.getRootTopic(), pDeviceId, "status")
		}

	private fun parseCommonMessage(pMessage: String): CommonMessagePayload? {
		try {
			// Only JSON syntax errors are turned into null; any other exception from Gson
			// propagates to the caller.
			return provider.getGson().fromJson(pMessage, CommonMessagePayload::class.java)
		} catch (pE: JsonSyntaxException) {
			return null
		}

	}

	private fun parseStatusMessage(pMessage: String): StatusPayload? {
		try {
			return provider.getGson().fromJson(pMessage, StatusPayload::class.java)
		} catch (pE: JsonSyntaxException) {
			return null
		}
	}

	private fun buildStatusJson(pStatus: String): String {
		// Used for both the ONLINE_RUNNING and OFFLINE announcements, with this client's id and
		// the fixed "HGO" value.
		val statusPayload = StatusPayload(provider.getClientId(), pStatus, "HGO")
		return provider.getGson().toJson(statusPayload)
	}
}
