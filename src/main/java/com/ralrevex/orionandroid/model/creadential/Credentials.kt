package com.ralrevex.orionandroid.model.creadential

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Credentials(

        @SerializedName("username")
        var username: String? = null,

        @SerializedName("password")
        var password: String? = null,

        @SerializedName("refreshToken")
        var refreshToken: String? = null,

        @SerializedName("refreshTokenExpiry")
        var refreshTokenExpiry: String? = null
) : Serializable {

    companion object Factory {
        fun anonInstance(): Credentials {
            return Credentials()
        }

        fun instance(
            username: String?,
            password: PasswordProvider?,
            refreshToken: String?,
            refreshTokenExpiry: String?
        ): Credentials {

            // A null or empty username yields an anonymous instance, so any password, refresh
            // token or expiry passed in is dropped.
            return if (username != null && username.isNotEmpty()) {
                Credentials(
                    username,
                    password?.decryptedValue,
                    refreshToken,
                    refreshTokenExpiry
                )
            } else {
                anonInstance()
            }
        }
    }

    fun isAnon(): Boolean {
        // Checks only username and password, so credentials carrying just a refresh token still
        // count as anonymous.
        return username == null && password == null
    }
}

/**
 * True when there is no refresh-token expiry, or it is not after [now] (milliseconds, the last
 * synced clock). The expiry is read as an epoch time, in seconds when it is too small to be
 * milliseconds; an expiry in any other form counts as expired.
 */
fun Credentials.isRefreshTokenExpired(now: Long): Boolean {
    val expiry = refreshTokenExpiry?.trim()?.toLongOrNull() ?: return true
    val expiryMillis = if (expiry < 100_000_000_000L) expiry * 1000 else expiry
    return expiryMillis <= now
}
