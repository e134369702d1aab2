/*
 * Authenticates the user through the platform biometric prompt, accepting a weak biometric or the
 * device credential, and reports the outcome to an AuthListener. Each entry point builds a prompt
 * for the given activity or fragment, but all prompts share one AuthCallback, so only the listener
 * set by the latest call is notified. The callback clears its listener after each reported
 * outcome. When biometric hardware is missing, it instead starts the system credential screen and
 * registers a receiver for a fallback action. The title, subtitle and keyguard service are read
 * from the context once, in init.
 */
package app.auth

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.app.KeyguardManager

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ralrevex.orionandroid.R

class SystemAuthenticator(context: Context) : Authenticator {
    private val title: String
    private val subtitle: String
    /**
     * Holds a single instance that every prompt from this object reports to, so a second
     * authenticate call replaces the pending listener.
     */
    private val callback: AuthCallback
    private val keyguardManager: KeyguardManager

    inner class AuthCallback internal constructor() : BiometricPrompt.AuthenticationCallback() {
        var listener: AuthListener? = null
        /**
         * The receiver is built lazily on the first hardware fallback, and that same instance is
         * reused for later registrations.
         */
        val fallbackReceiver = lazy { FallbackReceiver(this) }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            when (errorCode) {
                // A user cancel is reported through its own listener method rather than as a
                // failed result.
                BiometricPrompt.ERROR_USER_CANCELED -> {
                    listener?.onAuthenticationCancelled()
                    listener = null
                }
                BiometricPrompt.ERROR_CANCELED -> {
                    listener?.onAuthenticationResult(false)
                    listener = null
                }
                // No biometric hardware: fall back to the system credential screen.
                BiometricPrompt.ERROR_HW_NOT_PRESENT -> {
                    // If the listener is null or returns no activity, control reaches
                    // notifyFailure, which does nothing when the listener is null.
                    listener?.getActivity()?.let { activity ->
                        val fallbackIntent = keyguardManager.createConfirmDeviceCredentialIntent(title, subtitle)
                        if (fallbackIntent != null) {
                            // Keeps the credential screen in the caller's task so that its result
                            // is delivered back to the caller.
                            fallbackIntent.flags = fallbackIntent.flags and (Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK).inv()
                            // The listener is not cleared on this path because the outcome comes
                            // later, after the credential screen returns.
                            activity.startActivityForResult(fallbackIntent, 400)
                            val filter = IntentFilter().apply {
                                addAction("com.ralrevex.orionandroid.systemauthentication.ACTION_AUTHENTICATION_FALLBACK")
                            }
                            // The receiver is registered as not exported, so broadcasts from other
                            // apps do not reach it.
                            listener?.getActivity()?.let { receiverContext ->
                                receiverContext.registerReceiver(fallbackReceiver.value, filter, Context.RECEIVER_NOT_EXPORTED)
                            }
                        } else {
                            SystemAuthenticator::class.simpleName
                            notifyFailure()
                        }
                    } ?: notifyFailure()
                }
                else -> {
                    listener?.onAuthenticationResult(false)
                    listener = null
                }
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            listener?.onAuthenticationResult(true)
            listener = null
        }


        /**
         * Reports a failed result and drops the listener, so a later event cannot notify it again.
         */
        fun notifyFailure() {
            listener?.onAuthenticationResult(false)
            listener = null
        }
    }

    override fun authenticateWithActivity(activity: FragmentActivity, listener: AuthListener) {
        // Callbacks are delivered on the main thread through the activity's main executor.
        val biometricPrompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
        authenticate(biometricPrompt, listener)
    }

    override fun authenticateWithFragment(fragment: Fragment, listener: AuthListener) {
        val biometricPrompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.activity), callback)
        authenticate(biometricPrompt, listener)
    }

    private fun authenticate(biometricPrompt: BiometricPrompt, listener: AuthListener) {
        callback.listener = listener // register the authentication listener
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    override fun isDeviceSecure(): Boolean {
        return keyguardManager.isDeviceSecure // true if the device requires authentication.
    }


    /**
     * Every property is assigned here, before any authenticate call can use the callback or the
     * strings.
     */
    init {
        title = context.getString(R.string.SYSTEM_AUTHENTICATION_DIALOG_TITLE)
        subtitle = context.getString(R.string.SYSTEM_AUTHENTICATION_DIALOG_SUBTITLE)
        callback = AuthCallback()
        keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }
}
