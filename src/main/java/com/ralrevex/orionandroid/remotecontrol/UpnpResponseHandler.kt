/*
 * Keeps track of UPnP devices found over SSDP and reports gateway boxes to the ResponseHandler
 * base class as they appear and disappear. Search responses and alive notifications run on the
 * executor, where the LOCATION URL is built into a Device that is cached by URL. Byebye
 * notifications drop the cached entry. Both paths lock on the handler instance, so the cache and
 * the add and remove callbacks run one at a time. Only devices that pass isBoxDevice trigger
 * onDeviceAdd or onDeviceRemove, and on add the friendly name goes through the id corrector.
 */
package com.ralrevex.orionandroid.remotecontrol

import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IBoxDeviceIdCorrector
import com.ralrevex.orionandroid.extensions.util.StringUtil

import java.net.DatagramPacket
import java.util.HashMap
import java.util.concurrent.Executor

import org.obnevik.Device
import org.obnevik.upnp.ControlPointUPNP
import org.obnevik.upnp.ssdp.SSDP
import org.obnevik.upnp.ssdp.SSDPNotifyMsg

class UpnpResponseHandler(
    private val executor: Executor,
    private val deviceIdCorrector: IBoxDeviceIdCorrector) : ControlPointUPNP.ResponseHandler() {

    /**
     * Caches every parsed device, box or not, so repeated responses for a URL are not built again.
     * It is read and written only under the handler lock.
     */
    private val devicesByUrl = HashMap<String, Device>()

    override fun handleResponse(datagramPacket: DatagramPacket) {
        // The work is handed to the executor, so the caller returns at once. The URL is extracted
        // before the lock is taken.
        executor.execute {
            val url = extractUrlFromPacket(datagramPacket)
            if (url != null) {
                synchronized(this@UpnpResponseHandler) {
                    // A known URL is ignored. A device that fails to build is not stored, so the
                    // next response for that URL tries again.
                    if (devicesByUrl[url] == null) {
                        val device = Device.createInstanceFromXML(url)
                        if (device != null) {
                            devicesByUrl[url] = device
                            if (isBoxDevice(device)) {
                                val friendlyName = device.friendlyName
                                // The corrected friendly name is reported as the box id, keyed by
                                // the device URL.
                                onDeviceAdd(url, deviceIdCorrector.correct(friendlyName))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A header that fails to parse yields null.
     */
    private fun extractUrlFromPacket(datagramPacket: DatagramPacket): String? {
        return try {
            SSDP.parseHeaderValue(datagramPacket, "LOCATION")
        } catch (e: Exception) {
            null
        }
    }

    override fun handleNotify(datagramPacket: DatagramPacket) {
        // Only content-directory notifications are handled. Alive messages reuse the response
        // path, and byebye needs a parsed URL.
        if (SSDPNotifyMsg.isContentDirectory(datagramPacket)) {
            val url = extractUrlFromPacket(datagramPacket)
            if (SSDPNotifyMsg.isAlive(datagramPacket)) {
                handleResponse(datagramPacket)
            } else if (SSDPNotifyMsg.isByeByte(datagramPacket) && url != null) {
                synchronized(this@UpnpResponseHandler) {
                    val d = devicesByUrl[url]
                    // An unknown URL is ignored. Removal is reported only for box devices,
                    // matching the add path, but any cached device is dropped.
                    if (d != null) {
                        if (isBoxDevice(d)) {
                            onDeviceRemove(url)
                        }
                        devicesByUrl.remove(url)
                    }
                }
            }
        }
    }

    /**
     * Needs all three fields non-empty. The model description, not the model name, must equal
     * BOX_MODEL_NAME, and the friendly name must be exactly BOX_ID_LENGTH characters: a
     * 10-character name passes, an 11-character one fails.
     */
    private fun isBoxDevice(d: Device): Boolean {
        val modelDescription = d.modelDescription
        val modelName = d.modelName
        val friendlyName = d.friendlyName
        if (!StringUtil.isAllNotEmpty(modelDescription, modelName, friendlyName)) {
            return false
        }
        return if (BOX_MODEL_NAME != modelDescription) {
            false
        } else friendlyName.length == BOX_ID_LENGTH
    }

    companion object {
        private const val BOX_MODEL_NAME = "UPC Hzn Gateway"
        private const val BOX_ID_LENGTH = 10
    }
}
