/*
 * Sends remote-control key presses to the host at ipAddress over a socket, with one background
 * connection at a time. connect() starts a ConnectionTask on the given executor. The task opens
 * the socket, runs the handshake, then takes key codes from a bounded queue that toggleKey()
 * fills, and writes a press value and a release value for each key. disconnect() ends the session
 * by queueing a termination code that stops the loop. The volatile state field is shared across
 * threads: callers read it without a lock, while the task moves it from CONNECTING to CONNECTED
 * and finally to DISCONNECTED or FAILURE.
 */
package com.ralrevex.orionandroid.hznremotecontrol

import com.ralrevex.orionandroid.extensions.toByteArray

import java.io.Closeable
import java.io.IOException
import java.net.Socket
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executor

class HznRemoteControl(val ipAddress: String,
                       private val port: Int = DEFAULT_PORT,
                       private val backgroundExecutor: Executor,
                       private val socketFactory: RemoteSocketFactory = RemoteSocketFactory(),
                       private val remoteFramebufferProtocolHandshakerFactory: RemoteFramebufferProtocolHandshakerFactory = RemoteFramebufferProtocolHandshakerFactory()) {

    companion object {
        const val TAG = "HznRemoteControl"
        const val DEFAULT_PORT = 5900
        /**
         * Each key code is ORed into the low bits of these masks. For key 0x20 the press value is
         * 0x0401000000000020 and the release value is 0x0400000000000020, so the two differ only
         * in the second-highest byte.
         */
        const val PRESS_BUTTON_MASK = 0x0401000000000000L
        const val RELEASE_BUTTON_MASK = 0x0400000000000000L
        const val KEY_COMMAND_QUEUE_SIZE = 20
    }

    /**
     * The connection thread writes this field and toggleKey reads it without a lock, so volatile
     * makes the task's latest write visible to those readers.
     */
    @Volatile
    var state = HznRemoteControlState.STATE_DISCONNECTED
        private set

    private val keyQueue = ArrayBlockingQueue<Int>(KEY_COMMAND_QUEUE_SIZE)

    @Synchronized
    fun connect() {
        // A new task starts only from DISCONNECTED or FAILURE, so repeated calls while connecting
        // or connected do nothing. @Synchronized keeps two callers from both passing this check.
        if (state == HznRemoteControlState.STATE_DISCONNECTED || state == HznRemoteControlState.STATE_FAILURE) {
            state = HznRemoteControlState.STATE_CONNECTING
            backgroundExecutor.execute(ConnectionTask())
        }
    }

    @Synchronized
    fun disconnect() {
        // Only a CONNECTED session is stopped; a call while CONNECTING does nothing. Clearing
        // first drops pending keys and makes room for the termination code.
        if (state == HznRemoteControlState.STATE_CONNECTED) {
            keyQueue.clear()
            keyQueue.put(HznRemoteKey.TERMINATION.code)
        }
    }

    fun toggleKey(key: Int) {
        // Blocks while 20 keys are waiting and a connection is open or being opened; otherwise a key
        // that finds no room is dropped. Keys queued before the connection opens are cleared and
        // never sent.
        val current = state
        if (current == HznRemoteControlState.STATE_DISCONNECTED || current == HznRemoteControlState.STATE_FAILURE) {
            keyQueue.offer(key)
        } else {
            keyQueue.put(key)
        }
    }

    private inner class ConnectionTask : Runnable {
        override fun run() {
            var socket: Socket? = null
            try {
                socket = socketFactory.create(ipAddress, port)
                keyQueue.clear()
                // CONNECTED is set before the handshake, so disconnect() can stop the session
                // while the handshake is still running.
                state = HznRemoteControlState.STATE_CONNECTED
                val outputStream = socket.getOutputStream()
                val inputStream = socket.getInputStream()
                try {
                    val result = remoteFramebufferProtocolHandshakerFactory.createHandshaker(inputStream, outputStream).handshake()
                    // A false handshake result makes check throw IllegalStateException, and the
                    // outer catch turns that into FAILURE.
                    check(result) { "Handshake initialization error!" }

                    // take() blocks this thread until a key or the termination code from
                    // disconnect() arrives. The loop never sends the termination code itself.
                    var keyCode: Int? = keyQueue.take()
                    while (keyCode != HznRemoteKey.TERMINATION.code) {
                        val pressMask = PRESS_BUTTON_MASK or keyCode!!.toLong()
                        val releaseMask = RELEASE_BUTTON_MASK or keyCode.toLong()
                        val masks = longArrayOf(pressMask, releaseMask)
                        for (mask in masks) {
                            // Both values are written before a single flush, so each key goes out
                            // as a press followed by its release.
                            outputStream.write(mask.toByteArray())
                        }
                        outputStream.flush()
                        keyCode = keyQueue.take()
                    }
                } finally {
                    closeStream(outputStream)
                    closeStream(inputStream)
                }
            } catch (e: Exception) {
                // Any exception ends the session in FAILURE, whether it comes from socket
                // creation, the handshake, a write or an interrupted take(). connect() accepts
                // FAILURE as a state to start again from.
                state = HznRemoteControlState.STATE_FAILURE
            } finally {
                // Pending keys are dropped on every exit. A FAILURE set by the catch is kept
                // rather than overwritten by DISCONNECTED.
                keyQueue.clear()
                if (state != HznRemoteControlState.STATE_FAILURE) {
                    state = HznRemoteControlState.STATE_DISCONNECTED
                }
                closeSocket(socket)
            }
        }

        /**
         * Close errors are swallowed so that cleanup in the finally blocks cannot replace the
         * session's outcome.
         */
        private fun closeSocket(socket: Socket?) {
            try {
                socket?.close()
            } catch (e: IOException) {
                // ignored
            }
        }

        private fun closeStream(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                // ignored
            }
        }
    }
}
