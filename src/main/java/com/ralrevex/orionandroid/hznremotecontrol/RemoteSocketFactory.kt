package com.ralrevex.orionandroid.hznremotecontrol

import java.net.Socket

/** Opens the TCP connection to the box's remote-control port. */
class RemoteSocketFactory {
    fun create(ipAddress: String, port: Int): Socket = Socket(ipAddress, port)
}
