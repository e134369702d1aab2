/*
 * Models a failed PIN check either as a bare exception marker or as an IO failure whose status,
 * response and request details may each be null.
 */
package com.ralrevex.orionandroid.model.pin

sealed class PinVerificationError {
    object Exception : PinVerificationError()
    data class IoException(
        val statusCode: Int? = null,
        val response: String? = null,
        val requestHost: String? = null,
        val requestPath: String? = null
    ) : PinVerificationError()
}
