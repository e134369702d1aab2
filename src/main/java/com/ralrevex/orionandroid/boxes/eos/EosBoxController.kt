/*
 * Discovers boxes on the local network with a UPnP/SSDP search for the DIAL service and keeps the
 * found boxes in a shared set that it pushes to registered listeners. The first registerListener
 * starts a background thread that builds a ControlPointUPNP with an EosResponseHandler. That
 * handler turns each new search response into an onDeviceAdd call, which updates the set and
 * notifies listeners. A ConnectivityReceiver, registered with the first listener, clears the set
 * on network changes and either restarts or closes the search. Removing the last listener clears
 * the set, closes the controller on a pool thread and unregisters the receiver.
 */
package com.ralrevex.orionandroid.boxes.eos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IDeviceChangedListener
import com.ralrevex.orionandroid.executors.ICallBuilder.Impl.CACHED_THREAD_POOL
import com.ralrevex.orionandroid.extensions.util.IOUtils
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils
import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails
import java.io.IOException
import java.net.DatagramPacket
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import org.obnevik.ControlPointListener
import org.obnevik.IControlPoint
import org.obnevik.upnp.ControlPointSearchParams
import org.obnevik.upnp.ControlPointUPNP
import org.obnevik.upnp.ssdp.SSDP

class EosBoxController(val context: Context) : IEosBoxesController, ControlPointListener {
    /**
     * Guards changes to boxes. Wherever both are held, it is taken before listenersLock, as in
     * onDeviceAdd and unregisterListener.
     */
    private val boxesLock: Any = Any()
    private val controlPointLock: Any = Any()
    private val listenersLock: Any = Any()
    /**
     * notifyListeners hands this same live set to every listener, not a copy.
     */
    val boxes: MutableSet<HznBoxDetails> = Collections.synchronizedSet(HashSet())
    /**
     * A plain HashSet, so every access must hold listenersLock.
     */
    val listeners = HashSet<IDeviceChangedListener>()
    private var connectivityReceiver: ConnectivityReceiver? = null
    private var controlPoint: IControlPoint? = null
    override fun getAppServiceKey(): String = "app:service:eos:discover"
    /**
     * Non-null from the moment a search thread is created until that thread's finally block runs.
     */
    private var searchThread: Thread? = null

    /**
     * Holds boxesLock while notifyListeners takes listenersLock, the same lock order
     * unregisterListener uses.
     */
    override fun onDeviceAdd(ip: String?,
                             physicalDeviceId: String?) =
            synchronized(boxesLock) {
                boxes.add(HznBoxDetails(physicalDeviceId, ip))
                notifyListeners()
            }

    override fun onDeviceRemove(ip: String?) =
            synchronized(boxesLock) {
                // Only the first box with a matching IP is removed, and the break stops iteration
                // right after that removal. Listeners are notified even when nothing matched.
                for (boxDetails in boxes)
                    if (boxDetails.ip == ip) {
                        boxes.remove(boxDetails)
                        break
                    }
                notifyListeners()
            }

    /**
     * Runs on the caller's thread, so it blocks while a search thread holds controlPointLock.
     */
    override fun close() =
            synchronized(controlPointLock) {
                controlPoint?.unregisterListener()
                controlPoint?.close()
                controlPoint = null
            }

    /**
     * Does the same work as close, but on a pool thread, so the caller never waits for
     * controlPointLock.
     */
    override fun stop() {
        CACHED_THREAD_POOL.execute(Runnable {
            synchronized(controlPointLock) {
            with(controlPoint)
            {
                this?.unregisterListener()
                this?.close()
            }
            controlPoint = null
            }
        })
    }

    /**
     * The controller's own monitor makes the check and set of searchThread atomic. A call made
     * while a search thread is still pending does nothing.
     */
    @Synchronized
    private fun startSearch() {
        if (searchThread == null) {
            val thread = Thread {
                // The whole setup runs under controlPointLock, so close and stop wait until the
                // control point is fully created.
                synchronized(controlPointLock) {
                    try {
                        controlPoint = ControlPointUPNP(ControlPointSearchParams(
                                "ST: urn:dial-multiscreen-org:service:dial:1",
                                10, 30000, Integer.MAX_VALUE, 5 * 60000L,
                                false), EosResponseHandler())
                        // The controller is registered with the control point before search is
                        // called.
                        controlPoint?.registerListener(this)
                        controlPoint?.search()
                    } catch (e: IOException) {
                        // release the control point if the search could not be started
                        IOUtils.close(this)
                    } finally {
                        // Clearing this allows a later startSearch to create a new thread, even
                        // when setup failed.
                        searchThread = null
                    }
                }
            }

            thread.priority = Thread.MIN_PRIORITY
            searchThread = thread
            thread.start()
        }
    }

    /**
     * searching is read before startSearch runs. On the very first registration, controlPoint is
     * null and boxes is empty, so only a new search starts. A later listener gets the current set
     * at once if boxes were found, or triggers restartSearch if a control point exists but nothing
     * was found yet.
     */
    override fun registerListener(listener: IDeviceChangedListener) =
            synchronized(listenersLock) {
                listeners.add(listener)
                val searching = controlPoint != null
                if (!searching) {
                    startSearch()
                }
                if (!boxes.isEmpty()) {
                    listener.onListDevicesChanged(boxes)
                } else if (searching) {
                    restartSearch()
                }

                // The receiver is created and registered only once, by the first listener that
                // finds it missing.
                if (connectivityReceiver == null) {
                    connectivityReceiver = ConnectivityReceiver(context, this@EosBoxController)
                    val connectivityFilter = IntentFilter()
                    connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    context.registerReceiver(connectivityReceiver, connectivityFilter)
                }
            }

    override fun unregisterListener(listener: IDeviceChangedListener) {
        synchronized(boxesLock) {
        synchronized(listenersLock) {
            listeners.remove(listener)
            // Once the last listener is removed, the boxes are dropped and the receiver is
            // unregistered, so the next registerListener starts over.
            if (listeners.isEmpty()) {
                boxes.clear()
                CACHED_THREAD_POOL.execute(object : Runnable {

                    override fun run() {
                        IOUtils.close(this@EosBoxController)
                    }

                })

                if (listeners.isEmpty() && null != connectivityReceiver) {
                    context.unregisterReceiver(connectivityReceiver)
                    connectivityReceiver = null
                }
            }
        }
        }
    }

    /**
     * Closing and restarting run in order on one pool thread. startSearch does nothing if the
     * previous searchThread has not cleared itself yet.
     */
    private fun restartSearch() {
        CACHED_THREAD_POOL.execute(object : Runnable {
            override fun run() {
                IOUtils.close(this@EosBoxController)
                startSearch()
            }
        })
    }

    private fun notifyListeners() {
        synchronized(listenersLock) {
            for (listener in listeners)
                listener.onListDevicesChanged(boxes)
        }
    }

    private class ConnectivityReceiver(private val context: Context, private val boxController: EosBoxController) : BroadcastReceiver() {
        /**
         * Registering for this broadcast delivers the current connectivity state straight away,
         * and skipping that first delivery avoids an immediate refresh.
         */
        private var initialized: Boolean = false
        /**
         * Captured when the receiver is created and updated after each connected broadcast.
         */
        private var networkType = NetworkTypeUtils.getType(context)
        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action)
                return

            // the first received broadcast is ignored
            if (!initialized) {
                initialized = true
                return
            }
            // Going from mobile or wifi to wifi clears the set and restarts the search. Going to
            // any non-wifi type clears without a restart. Going from some other type to wifi only
            // records the new type.
            if (NetworkTypeUtils.isConnected(this.context)) {
                val newNetworkType = NetworkTypeUtils.getType(this.context)
                if (networkType == ConnectivityManager.TYPE_MOBILE && newNetworkType == ConnectivityManager.TYPE_WIFI) {
                    refreshBoxes(restart = true)
                } else if (networkType == ConnectivityManager.TYPE_WIFI && newNetworkType == ConnectivityManager.TYPE_WIFI) {
                    refreshBoxes(restart = true)
                } else if (newNetworkType != ConnectivityManager.TYPE_WIFI) {
                    refreshBoxes(restart = false)
                }
                networkType = newNetworkType
            } else {
                // On disconnect, listeners see an empty set and the controller is closed on a pool
                // thread.
                refreshBoxes(restart = false)
                CACHED_THREAD_POOL.execute(object : Runnable {
                    override fun run() {
                        IOUtils.close(boxController)
                    }
                })
            }
        }

        /**
         * Runs on a pool thread under boxesLock. restartSearch only queues more work, so listeners
         * are told about the emptied set before the search restarts.
         */
        private fun refreshBoxes(restart: Boolean) {
            CACHED_THREAD_POOL.execute {
                synchronized(this.boxController.boxesLock) {
                    boxController.boxes.clear()
                    if (restart)
                        boxController.restartSearch()

                    boxController.notifyListeners()
                }
            }
        }
    }

    private class EosResponseHandler : ControlPointUPNP.ResponseHandler() {
        /**
         * A fresh handler, and so an empty map, is created for each search. Each LOCATION URL then
         * adds a box at most once per search.
         */
        private val endpointsByUrl: MutableMap<String, EosBoxDetails> = HashMap()

        /**
         * Notify packets are ignored, and only search responses produce boxes.
         */
        override fun handleNotify(packet: DatagramPacket) {
        }

        override fun handleResponse(packet: DatagramPacket) =
                synchronized(endpointsByUrl) {
                    val endpointUrl = SSDP.parseHeaderValue(
                            packet, "LOCATION")
                    if (endpointUrl !in endpointsByUrl.keys) {
                        // Decodes the whole packet buffer, not just the received length.
                        val packetInfo = String(packet.data, Charsets.UTF_8)
                        val findStart = packetInfo.indexOf("SERVER: ")
                        var eosBoxDetails: EosBoxDetails? = null
                        if (findStart >= 0) {
                            val findEnd = packetInfo.indexOf('\r',
                                    findStart)
                            if (findEnd > 0) {
                                val boxIp = packet.address.hostAddress
                                // Skips the 8 characters of "SERVER: ". For "SERVER: abc\r\n" the
                                // id is "abc". With no carriage return, indexOf returns -1 and no
                                // box is created.
                                val boxId = packetInfo.substring(findStart + 8, findEnd)

                                eosBoxDetails = EosBoxDetails(boxIp, boxId)
                            }
                        }

                        // A URL whose packet had no parsable SERVER header is not stored, so a
                        // later response from that URL can still add the box.
                        if (eosBoxDetails != null) {
                            endpointsByUrl[endpointUrl] = eosBoxDetails
                            onDeviceAdd(eosBoxDetails.boxIp,
                                    eosBoxDetails.boxId)
                        }
                    }
                }

        data class EosBoxDetails(val boxIp: String,
                                 val boxId: String) {

            /**
             * Equality compares both fields, and hashCode combines the same two fields as boxIp
             * hash × 31 plus boxId hash, so equal details hash alike.
             */
            override fun equals(other: Any?): Boolean {
                return if (this === other)
                    true
                else
                    (other is EosBoxDetails) && this.boxIp == other.boxIp && this.boxId == other.boxId
            }

            override fun hashCode(): Int {
                return boxIp.hashCode() * 31 + boxId.hashCode()
            }
        }

        companion object
    }
}
