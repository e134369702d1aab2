/*
 * Groups wake-on-LAN timing: timeout and interval in seconds, plus a retry count.
 */
package com.ralrevex.orionandroid.model.cq5.features

data class WakeOnLan(
        val timeOutInSeconds: Int,
        val numberOfRetries: Int,
        val intervalInSeconds: Int)
