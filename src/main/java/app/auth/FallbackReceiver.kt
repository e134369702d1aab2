package app.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the outcome of the device-credential screen that SystemAuthenticator opens when there
 * is no biometric hardware, and hands it to the listener of the pending request.
 */
class FallbackReceiver(private val callback: SystemAuthenticator.AuthCallback) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Registered again on each fallback, so it is removed once the outcome has arrived.
        context.unregisterReceiver(this)
        val authenticated = intent.getBooleanExtra("com.ralrevex.orionandroid.systemauthentication.KEY_IS_AUTHENTICATED", false)
        callback.listener?.onAuthenticationResult(authenticated)
        callback.listener = null
    }
}
