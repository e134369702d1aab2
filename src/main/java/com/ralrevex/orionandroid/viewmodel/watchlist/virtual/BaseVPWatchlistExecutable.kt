/*
 * Base for watchlist executables that run execute() again on a cached thread pool. This happens
 * when the active profile changes or is deleted, or when an MQTT update names this watchlistId.
 * Each result or error is pushed to the subscribers. Both listeners are registered when the first
 * subscriber arrives and removed when the last one leaves or on unsubscribeAll.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist.virtual

import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.executors.ICallBuilder
import com.ralrevex.orionandroid.executors.IUpdate
import com.ralrevex.orionandroid.mqtt.IWatchlistMqttController
import com.ralrevex.orionandroid.viewmodel.ralritec.EmptyActiveProfileUpdatedListener
import javax.inject.Inject
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseVPWatchlistExecutable<T : Any?> : BaseExecutable<T>(), KoinComponent {

    /**
     * This is field-injected and must be set before the first subscribe, because that call uses
     * it.
     */
    @Inject
    lateinit var watchlistMqttController: IWatchlistMqttController

    val activeTeltaRelHolder: IActiveTeltaRelHolder by inject()
    /**
     * While null, no MQTT update matches, because the updated id passed in is never null.
     */
    var watchlistId: String? = null

    private val onActiveProfileChangedListener = object : EmptyActiveProfileUpdatedListener() {
        override fun onProfileChanged(pNewProfile: IRalriTecModel?) {
            executeInCachedThread()
        }

        override fun onActiveProfileDeleted(pNewProfile: IRalriTecModel?) {
            executeInCachedThread()
        }
    }

    private val onWatchlistUpdated = object : IWatchlistMqttController.IOnWatchlistUpdatedListener {
        override fun onWatchlistUpdated(updatedWatchlistId: String) {
            if (watchlistId == updatedWatchlistId) {
                executeInCachedThread()
            }
        }
    }

    /**
     * Runs off the calling thread and catches every Throwable, so a failed execute reaches
     * subscribers as an error and does not end the pool thread.
     */
    fun executeInCachedThread() {
        ICallBuilder.Impl.CACHED_THREAD_POOL.execute {
            try {
                val info = execute()
                sendResultToSubscribers(info)
            } catch (th: Throwable) {
                sendErrorToSubscribers(th)
            }
        }
    }

    override fun subscribe(pUpdate: IUpdate<T>) {
        // This check runs before super.subscribe, so the listeners are registered only once, for
        // the first subscriber.
        if (subscribers.isEmpty()) {
            activeTeltaRelHolder.subscribe(onActiveProfileChangedListener)
            watchlistMqttController.registerOnWatchlistUpdatedListener(onWatchlistUpdated)
        }
        super.subscribe(pUpdate)
    }

    override fun unsubscribe(pUpdate: IUpdate<T>) {
        // Removes the subscriber first, so the emptiness check below sees the removal.
        super.unsubscribe(pUpdate)
        if (subscribers.isEmpty()) {
            activeTeltaRelHolder.unsubscribe(onActiveProfileChangedListener)
            watchlistMqttController.unregisterOnWatchlistUpdatedListener(onWatchlistUpdated)
        }
    }

    override fun unsubscribeAll() {
        super.unsubscribeAll()
        // Unregisters without checking, because unsubscribeAll leaves no subscribers.
        activeTeltaRelHolder.unsubscribe(onActiveProfileChangedListener)
        watchlistMqttController.unregisterOnWatchlistUpdatedListener(onWatchlistUpdated)
    }
}
