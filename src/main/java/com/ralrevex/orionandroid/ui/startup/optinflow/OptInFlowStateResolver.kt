/*
 * Works out the opt-in flow state in two steps. The opt-in is loaded on a cached thread pool. The
 * result is then posted to the main looper, where OptInFlowHelper combines it with the session and
 * passes the Int to callback.
 */
package com.ralrevex.orionandroid.ui.startup.optinflow

import android.os.Handler
import android.os.Looper

import com.ralrevex.m4w.core.models.OptIn
import com.ralrevex.m4w.core.utils.OptInUtil
import com.ralrevex.orionandroid.executors.ICallBuilder
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession

object OptInFlowStateResolver {
    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun resolve(session: WebSession, callback: (Int) -> Unit) {
        ICallBuilder.Impl.CACHED_THREAD_POOL.execute {
            val optIn = loadOptIn()
            uiHandler.post {
                val optInFlowState = OptInFlowHelper.getOptInFlowState(session, optIn)
                callback(optInFlowState)
            }
        }
    }

    private fun loadOptIn(): OptIn? {
        return try {
            OptInUtil.getOptIn()
        } catch (e: Exception) {
            null
        }
    }
}
