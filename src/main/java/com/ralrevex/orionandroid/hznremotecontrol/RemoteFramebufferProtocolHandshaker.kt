/*
 * Performs the client side of the remote framebuffer protocol's opening exchange on a pair of
 * streams, before any key data is sent. handshake() echoes the server's version, picks security
 * type 1, checks the security result, sends the shared flag and reads past the server's init
 * message. A single 8192-byte buffer holds each read, so every value must be used before the next
 * read overwrites it. Errors that the server reports are read and thrown by failWithSecurityReason
 * as IllegalStateException, so handshake() returns true whenever it returns.
 */
package com.ralrevex.orionandroid.hznremotecontrol

import com.ralrevex.orionandroid.extensions.toInt

import java.io.InputStream
import java.io.OutputStream

import kotlin.text.Charsets

open class RemoteFramebufferProtocolHandshaker(
    private val input: InputStream,
    private val output: OutputStream
)  {

    companion object {
        const val PROTOCOL_LENGTH = 12
        const val DEFAULT_SECURITY_TYPE_NONE = 1
        const val SECURITY_HANDSHAKE_ERROR_HEAD_LENGTH = 4
        const val DEFAULT_SHARED_FLAG = 1
        const val FRAME_BUF_WIDTH = 2
        const val FRAME_BUF_HEIGHT = 2
        const val SERVER_PIXEL_FORMAT = 16
        const val NAME_LENGTH = 4
        const val ERROR_FORMAT = "Security Handshake error! Reason: %s"
    }

    private val buffer = ByteArray(8192)

    open fun handshake(): Boolean {
        // Reads and writes the protocol version
        val read = readBytes(PROTOCOL_LENGTH)
        // The version is echoed byte for byte, so the client claims whatever version the server
        // offered. If the stream ended early, only the bytes actually read are sent back.
        output.write(buffer, 0, read)

        // Reads and writes the security handshake
        val status = input.read(buffer, 0, 1)

        // The server aborts for error reasons.
        if (status <= 0 || buffer[0] <= 0) {
            // A failed read, or a security-type count that is not above zero, means the server
            // sends a reason next; this call reads that reason and throws.
            failWithSecurityReason()
        } else {
            // Authenticates depending via the security protocol type
            readBytes(buffer[0].toInt())
            // The offered types are read only to consume them, and type 1 is sent whatever the
            // list holds.
            output.write(DEFAULT_SECURITY_TYPE_NONE) // Sends type 'None'
        }

        // Reads result of security handshake
        if (readBytes(SECURITY_HANDSHAKE_ERROR_HEAD_LENGTH) != SECURITY_HANDSHAKE_ERROR_HEAD_LENGTH || buffer.toInt() != 0) {
            // A short read also ends in a thrown reason, as does a non-zero result as decoded by
            // toInt from the first four bytes.
            failWithSecurityReason()
        }

        // Writes the client init
        output.write(DEFAULT_SHARED_FLAG)

        // Reads the server init
        readBytes(FRAME_BUF_WIDTH) // Server frame buffer width
        readBytes(FRAME_BUF_HEIGHT) // Server frame buffer height
        readBytes(SERVER_PIXEL_FORMAT) // Server pixel format
        readBytes(NAME_LENGTH) // Name length
        // The length is taken straight after it is read, before skipBytes reuses the buffer.
        val nameLength = buffer.toInt()
        skipBytes(nameLength) // Server name
        return true
    }

    /**
     * Reads into the buffer from offset 0 until length bytes arrive or the stream ends, and
     * returns the count. The count is less than length only at end of stream, and length must not
     * exceed 8192.
     */
    private fun readBytes(length: Int): Int {
        var total = 0
        while (total < length) {
            val count = input.read(buffer, total, length - total)
            if (count < 0) {
                break
            }
            total += count
        }
        return total
    }

    /**
     * Discards length bytes in chunks of at most 8192. A zero or negative length reads nothing,
     * and end of stream stops it without an error.
     */
    private fun skipBytes(length: Int) {
        var remaining = length
        while (remaining > 0) {
            val count = input.read(buffer, 0, minOf(remaining, buffer.size))
            if (count < 0) {
                break
            }
            remaining -= count
        }
    }

    private fun failWithSecurityReason() {
        readBytes(SECURITY_HANDSHAKE_ERROR_HEAD_LENGTH)
        // The clamp keeps the read inside the buffer: a length of 10000 reads 8192 bytes, and a
        // negative length reads none.
        val reasonLength = buffer.toInt().coerceIn(0, buffer.size)
        val bytesReadForReason = readBytes(reasonLength)

        // Only the bytes actually received are decoded, so a stream that ends early yields a
        // shorter reason.
        val reason = buffer.copyOfRange(0, bytesReadForReason).toString(Charsets.UTF_8)
        val format = ERROR_FORMAT
        val message = String.format(format, reason)
        throw IllegalStateException(message)
    }

}
