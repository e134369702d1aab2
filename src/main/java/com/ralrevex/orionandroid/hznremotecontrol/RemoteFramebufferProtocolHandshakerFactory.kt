package com.ralrevex.orionandroid.hznremotecontrol

import java.io.InputStream
import java.io.OutputStream

/** Makes the handshaker for a new connection's streams. */
class RemoteFramebufferProtocolHandshakerFactory {
    fun createHandshaker(input: InputStream, output: OutputStream) = RemoteFramebufferProtocolHandshaker(input, output)
}
