package app.recordings3

import com.ralrevex.orionandroid.model.cq5.features.WakeOnLan
import java.net.InetAddress
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WakeOnLanScheduler(configuration: WakeOnLan) : CoroutineScope {

    private var job = Job()
    /**
     * Uses the IO dispatcher because the sends are blocking network calls.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val sender: Lazy<WakeOnLanSender> = lazy { WakeOnLanSender() }
    private val retryCount = configuration.numberOfRetries
    /**
     * Converts seconds to milliseconds, for example 5 becomes 5000.
     */
    private val intervalMillis = 1000L * configuration.intervalInSeconds

    fun cancel() {
        coroutineContext.cancelChildren()
    }

    fun start(ipAddress: InetAddress, macAddress: String) {
        // Cancels any earlier run, so only one send loop is active. cancelChildren keeps the job
        // alive, so start works again after cancel.
        coroutineContext.cancelChildren()
        launch {
            // If retryCount is zero or less, nothing is sent. Each attempt sends to the given
            // address and to the broadcast address.
            // A failed send ends this run without affecting later starts.
            try {
                for (i in 0 until retryCount) {
                    sender.value.sendWakeOnLan(macAddress, ipAddress)
                    val broadcastAddress = InetAddress.getByName("255.255.255.255")
                    sender.value.sendWakeOnLan(macAddress, broadcastAddress)

                    // The delay also runs after the last attempt.
                    if (intervalMillis > 0) {
                        delay(intervalMillis)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
