/*
 * Holds a single remote control client, for the IP that most recently received a key. A key for
 * that IP is sent at once when connected; otherwise it is queued and a background task connects
 * and drains the queue. A key for another IP disconnects the old client and creates a new one.
 * close() disconnects and drops every queued key.
 */
package com.ralrevex.orionandroid.remotecontrol

import com.ralrevex.orionandroid.hznremotecontrol.HznRemoteControl
import com.ralrevex.orionandroid.hznremotecontrol.HznRemoteControlState
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import kotlin.jvm.Synchronized

/**
 * Keys are queued while the client is not connected and sent once it is.
 */
class RemoteControlAdapter(private val executor: Executor) {
    companion object
    private var remoteControl: HznRemoteControl? = null
    /**
     * A concurrent queue, because sendKey adds keys without the adapter lock while the flush task
     * polls them.
     */
    private val pendingKeys: ConcurrentLinkedQueue<Int> = ConcurrentLinkedQueue()

    @Synchronized
    fun close() {
        remoteControl?.disconnect()
        remoteControl = null
        pendingKeys.clear()
    }

    fun sendKey(ipAddress: String, key: Int) {
        // With no client yet, remoteControl?.ipAddress is null, so the first key always takes the
        // else branch and creates a connection.
        if(ipAddress == remoteControl?.ipAddress) {
            remoteControl?.let {
                if(HznRemoteControlState.STATE_CONNECTED == it.state) {
                    it.toggleKey(key)
                } else {
                    pendingKeys.add(key)
                    connectAndFlush(it)
                }
            }
        } else {
            pendingKeys.add(key)
            initAndTryToConnect(ipAddress)
        }
    }

    @Synchronized
    fun initAndTryToConnect(ipAddress: String) {
        remoteControl?.disconnect()
        HznRemoteControl(ipAddress, backgroundExecutor = executor).let{
            remoteControl = it
            connectAndFlush(it)
        }
    }

    private fun connectAndFlush(control: HznRemoteControl) {
        if(control.state != HznRemoteControlState.STATE_CONNECTED) {
            executor.execute {
                // A class-wide lock makes flush tasks run one at a time; a later task sees the
                // client connected and only drains the queue.
                synchronized(RemoteControlAdapter::class.java) {
                    var retryCount = 0
                    // At most three connect attempts, each followed by 500 ms, so about 1.5 s at
                    // most; an attempt that throws is not counted.
                    while(control.state != HznRemoteControlState.STATE_CONNECTED && retryCount < 3) {
                        try {
                            control.connect()
                            Thread.sleep(500L)
                            retryCount++
                        } catch (e: Exception) { }
                    }
                    // If it is still not connected, keys stay queued until a later sendKey flushes
                    // them or close() clears them.
                    if(control.state == HznRemoteControlState.STATE_CONNECTED) {
                        var pendingKey = pendingKeys.poll()
                        while (pendingKey != null) {
                            control.toggleKey(pendingKey)
                            pendingKey = pendingKeys.poll()
                        }
                    }
                }
            }
        }
    }

}
