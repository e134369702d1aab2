/*
 * Records how long each station is played and reports that time to an injected editor.
 * setUpdatesEnabled(true) stamps a start time, notifies the listener, starts the delay and
 * registers with the Updater. Each allowed tick then sends the elapsed time since the previous
 * tick, using update for the same station or save for a new one. After the editor's callback,
 * ticks are blocked again until the configured delay passes.
 */
package com.ralrevex.orionandroid.ui.playernew

import android.os.Handler
import android.text.TextUtils
import com.ralrevex.horizon.ui.Updater
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.model.cq5.features.SelsaLiaOnDevice
import com.ralrevex.orionandroid.viewmodel.mymostwatched.editor.IValsaRexEditor
import org.koin.core.KoinComponent
import org.koin.core.inject

open class ValsaRexManager @JvmOverloads constructor(
    private val stationId: () -> String,
    private val listener: SessionUpdateListener? = null
) : Updater.IUpdatable, KoinComponent {

    /**
     * Stays false until allowUpdateRunnable runs, so ticks during the delay send nothing and their
     * time carries into the next send.
     */
    private var isSessionUpdateAllowed = false
    /**
     * Prevents overlapping editor calls; it is cleared by sessionUpdateCallback, or right away
     * when nothing is sent.
     */
    private var isSessionUpdateInProgress = false
    private var lastUpdateTime: Long = 0
    /**
     * Starts empty, so the first non-empty station goes through save.
     */
    private var lastStationId: String = ""

    private val activeTeltaRelHolder: Lazy<IActiveTeltaRelHolder> = inject()
    private val editor: Lazy<IValsaRexEditor> = inject()

    private val allowUpdateRunnable = Runnable { isSessionUpdateAllowed = true }
    private val updatePeriod: Long =
        (HorizonConfig.getInstance().cq5.jcrContent?.features?.selsaLiaOnDevice
            ?: SelsaLiaOnDevice(false)).valsaRexUpdatePeriod
    private val handler = Handler()
    private val updater = Updater()

    private val sessionUpdateCallback: () -> Unit = {
        isSessionUpdateInProgress = false
        listener?.onSessionUpdated()
        scheduleAllowUpdate()
    }

    override fun onUpdate() {
        if (isSessionUpdateAllowed && !isSessionUpdateInProgress) {
            isSessionUpdateInProgress = true

            val currentStationId = stationId() ?: ""

            // A lastUpdateTime of 0 means updates were never enabled, so there is no start time to
            // measure from.
            if (!TextUtils.isEmpty(currentStationId) && lastUpdateTime > 0) {
                // Example: enabled at 10000 ms and ticked at 70000 ms gives pastTime 60000 ms.
                val pastTime = System.currentTimeMillis() - lastUpdateTime
                val profileId = activeTeltaRelHolder.value.activeProfileId
                if (currentStationId == lastStationId) {
                    editor.value.update(profileId, currentStationId, pastTime, sessionUpdateCallback)
                } else {
                    editor.value.save(profileId, currentStationId, pastTime, sessionUpdateCallback)
                    lastStationId = currentStationId
                }
            } else {
                isSessionUpdateInProgress = false
            }

            // Set even when nothing was sent, so the next interval starts from this tick.
            lastUpdateTime = System.currentTimeMillis()
        }
    }

    override fun getUpdateFrequency(): Long {
        return updatePeriod
    }

    fun onPlayerClosed() {
        editor.value.deleteExpired()
        handler.removeCallbacks(allowUpdateRunnable)
    }

    open fun setUpdatesEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            lastUpdateTime = System.currentTimeMillis()
            listener?.onSessionUpdated()
            scheduleAllowUpdate()
            updater.addUpdatable(this)
        } else {
            updater.removeUpdatable(this)
            // Sends the final interval, but only if the delay has passed and no call is in
            // progress.
            onUpdate()
        }
    }

    // Blocks session updates until the configured channel addition delay has passed.
    private fun scheduleAllowUpdate() {
        // Cleared before posting, so ticks that arrive while the delay runs are ignored.
        isSessionUpdateAllowed = false
        val channelAdditionDelay = (HorizonConfig.getInstance().cq5.jcrContent?.features?.selsaLiaOnDevice
            ?: SelsaLiaOnDevice(false)).channelAdditionDelay
        handler.postDelayed(allowUpdateRunnable, channelAdditionDelay)
    }

    interface SessionUpdateListener {
        fun onSessionUpdated()
    }
}
