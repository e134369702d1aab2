package common

import com.ralrevex.orionandroid.CrashSender

/**
 * Logs a caught throwable through the app's crash reporting.
 */
fun logError(throwable: Throwable) {
    CrashSender.logException(throwable)
}
