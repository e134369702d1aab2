/*
 * Finds set-top boxes on the local network by UPnP search, keeps the ones the validator accepts in
 * a synchronized set, and posts copies of that set to registered listeners on the main thread. The
 * first listener registers a connectivity receiver and starts discovery. Later network changes
 * clear the list, and a Wi‑Fi change starts discovery again. Each discovery run replaces the
 * control point while holding the controller's monitor, seeds the list from the validator, then
 * runs the blocking search on another pool while add and remove callbacks update the set. Removing
 * the last listener closes everything and unregisters the receiver.
 */
package com.ralrevex.orionandroid.remotecontrol

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IBoxDeviceIdCorrector
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IDeviceChangedListener
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IHznBoxValidator
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IHznBoxesController
import com.ralrevex.orionandroid.executors.ICallBuilder
import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails
import org.obnevik.ControlPointListener
import org.obnevik.IControlPoint
import org.obnevik.upnp.ControlPointSearchParams
import org.obnevik.upnp.ControlPointUPNP
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executor

class HznBoxesController(private val context: Context,
                         private val executor: Executor,
                         private val boxValidator: IHznBoxValidator) : IHznBoxesController {
    companion object {
        /**
         * Unregisters the listener before closing so a control point being torn down sends no more
         * callbacks; a failing close is swallowed so it cannot abort rediscovery or shutdown.
         */
        private fun closeControlPoint(controlPoint: IControlPoint?) = controlPoint?.let {
            it.unregisterListener()
            try {
                it.close()
            } catch (e: Exception) {}
        }
    }
    /**
     * Main-thread handler; every listener notification is posted through it, and close() discards
     * any that are still queued.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val remoteControlAdapter = RemoteControlAdapter(executor)
    override var boxDeviceIdCorrector: IBoxDeviceIdCorrector = BoxDeviceIdCorrector()
    private val boxes: MutableSet<HznBoxDetails> = Collections.synchronizedSet(HashSet())
    private var controlPoint: IControlPoint? = null
    private val networkReceiver: NetworkChangeReceiver by lazy { NetworkChangeReceiver(NetworkEventHandler()) }
    private val controlPointCallback: ControlPointCallback by lazy { ControlPointCallback() }
    private val discoverRunnable: DiscoverDevicesRunnable by lazy { DiscoverDevicesRunnable() }
    /**
     * Plain HashSet guarded by its own monitor in registerListener, unregisterListener and
     * ListenersNotifier.
     */
    private val listeners: MutableSet<IDeviceChangedListener> = HashSet()
    /**
     * Guards unregisterReceiver so it only runs after registerReceiver; unregistering a receiver
     * that was never registered throws.
     */
    private var receiverRegistered = false

    private inner class DiscoverDevicesRunnable : Runnable {
        override fun run() {
            // Uses the controller's monitor, as close() does, so a close cannot interleave with
            // replacing controlPoint.
            synchronized(this@HznBoxesController) {
                try {
                    closeControlPoint(controlPoint)
                    // Only RemoteUIServer:2 devices answer this search target, and the search
                    // covers all network interfaces.
                    controlPoint = ControlPointUPNP(ControlPointSearchParams(
                            "ST:urn:schemas-upnp-org:device:RemoteUIServer:2",
                            3,
                            3000L,
                            searchOnAllInterfaces = true
                    ), UpnpResponseHandler(executor, boxDeviceIdCorrector)).also {
                        it.registerListener(controlPointCallback)
                        // Boxes the validator already knows are published at once, before any
                        // search response arrives.
                        boxValidator.getListOfDevices().let { devices ->
                            if (devices.isNotEmpty()) {
                                boxes.addAll(devices)
                            }
                        }
                        sendEventToListeners()
                        // search() runs on a separate pool so this executor thread and the monitor
                        // are released while the search blocks.
                        ICallBuilder.Impl.CACHED_THREAD_POOL.execute(UpnpSearchTask(it))
                    }
                } catch (e: Exception) {
                    // Any failure while building the control point tears state down through
                    // close().
                    close()
                }
            }
        }

        private inner class UpnpSearchTask(private val upnp: ControlPointUPNP) : Runnable {
            override fun run() {
                upnp.search()
            }
        }
    }

    private inner class ControlPointCallback : ControlPointListener {
        override fun onDeviceRemove(url: String?) {
            url?.let {
                // The IP is parsed before locking; every box with that IP is removed, not just the
                // first.
                val ipAddress = it.getIp()
                synchronized (this@HznBoxesController) {
                    // Iterating a synchronized set requires manual locking on the set itself.
                    synchronized(boxes) {
                        val iterator = boxes.iterator()
                        while (iterator.hasNext()) {
                            val box = iterator.next()
                            if (box.ip == ipAddress) {
                                iterator.remove()
                            }
                        }
                    }
                    sendEventToListeners()
                }
            }
        }

        override fun onDeviceAdd(url: String?, physicalDeviceId: String?) {
            if (url != null && physicalDeviceId != null) {
                if(boxValidator.checkIfIsUserBoxAndUpdateUrl(context, url, physicalDeviceId)) {
                    boxes.add(HznBoxDetails(physicalDeviceId, url.getIp()))
                    sendEventToListeners()
                }
            }
        }

        // Host part of the device url, empty if it can't be parsed
        private fun String.getIp(): String = try {
            Uri.parse(this).host ?: ""
        } catch (e: Exception) {
            ""
        }

    }


    private inner class NetworkEventHandler : INetworkCallback {

        override fun onNetworkChanged(networkType: Int) {
            // Any connectivity change empties the list; only Wi‑Fi restarts discovery, so on other
            // networks the list stays empty until discoverDevices is called.
            clearBoxes()
            if(ConnectivityManager.TYPE_WIFI == networkType) {
                executor.execute{ discoverDevices() }
            }
        }

        override fun onNetworkLost() {
            // close() drops queued notifications first, so the empty list posted by clearBoxes
            // afterwards still reaches listeners.
            close()
            clearBoxes()
        }

        private fun clearBoxes() {
            boxes.clear()
            sendEventToListeners()
        }

    }

    /**
     * Takes a snapshot, so listeners never see the live set change while they iterate it.
     */
    private inner class ListenersNotifier(private val set: HashSet<HznBoxDetails>) : Runnable {
        override fun run() {
            synchronized(listeners) {
                listeners.forEach { it.onListDevicesChanged(set) }
            }
        }
    }

    override fun getAppServiceKey(): String = "app:service:remote_control"

    /**
     * Copies the set under its lock, then posts the copy, so listeners get updates in the order
     * they were posted.
     */
    private fun sendEventToListeners() = handler.post(ListenersNotifier(synchronized(boxes) { HashSet(boxes) }))

    override fun sendKey(ip: String?, keyCode: Int) { ip?.let { remoteControlAdapter.sendKey(it, keyCode) } }


    /**
     * A new listener receives the current list at once, on the caller's thread, rather than
     * through the handler.
     */
    override fun registerListener(listener: IDeviceChangedListener) = synchronized(listeners) {
        listeners.add(listener)
        when {
            boxes.isNotEmpty() -> listener.onListDevicesChanged(HashSet(boxes))
        }
        // The receiver is registered only when the listener count becomes one; re-adding the same
        // listener leaves the size unchanged.
        when (listeners.size) {
            1 -> {
                context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                receiverRegistered = true
            }
        }
        // Discovery restarts when no control point exists or nothing has been found yet.
        if (controlPoint == null || boxes.isEmpty()) {
            discoverDevices()
        }
    }

    override fun discoverDevices() { executor.execute(discoverRunnable) }

    override fun unregisterListener(listener: IDeviceChangedListener) {
        synchronized(listeners) {
            listeners.remove(listener)
            if (listeners.isEmpty()) {
                close()
                if (receiverRegistered) {
                    context.unregisterReceiver(networkReceiver)
                    receiverRegistered = false
                }
            }
        }
    }

    /**
     * The adapter is closed first and the handler cleared last, so notifications posted during
     * close are also discarded.
     */
    override fun close() {
        remoteControlAdapter.close()
        synchronized(this) {
            controlPoint?.let { closeControlPoint(it) }
            controlPoint = null
        }
        handler.removeCallbacksAndMessages(null)
    }
}
