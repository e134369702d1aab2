/*
 * Decides whether the EOS migration message has newly become available to the logged-in user. It
 * force-loads CQ messages from the backend. If the migration message's time window contains the
 * current server time, it stores the user's current EOS permission state in the UserEosState
 * table. It returns true only when the state changed from 2 to 1. Being logged out, having no
 * username, a failed load, or a message outside its window all return false without writing
 * anything.
 */
package com.ralrevex.orionandroid.viewmodel.cq.messages

import android.content.ContentValues

import by.eltafen.android.xcore.ContentProvider

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.getIntOrNull
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.xcore.gson.cqmessages.CQMessages
import com.ralrevex.orionandroid.xcore.impl.model.UserEosState

import java.io.IOException

class EosMessageAvailabilityExecutable : BaseExecutable<Boolean>() {

    private val horizonConfig: HorizonConfig = HorizonConfig.getInstance()
    /**
     * The username is captured when the executable is constructed, not when execute runs.
     * getStoredState uses this same value.
     */
    private val username: String? = horizonConfig.session.username

    override fun execute(): Boolean {
        if (!horizonConfig.isLoggedIn) {
            return false
        }

        val name = username
        if (name.isNullOrEmpty()) {
            return false
        }

        var isNewAvailable = false
        // An IOException during loading yields null here, so nothing is written and the result is
        // false.
        val message = fetchEosMessage()?.jcrContent?.eosMigrationMessage
        if (message != null) {
            val now = IServerTime.Impl.get().serverTimeInSeconds
            // Both ends of the window are inclusive. For example, with start 100 and end 200, a
            // server time of 200 still passes.
            if (message.startTime <= now && message.endTime >= now) {
                // 1 = user has the EOS permission, 2 = user does not
                val isAllowed = if (IPermissionManager.Impl.get().hasPermissions("eos")) {
                    1
                } else {
                    2
                }

                // The stored state must be read before the insertOrReplace below. Otherwise it
                // would see the value just written and could never detect a change.
                val storedState = getStoredState()
                val values = ContentValues().apply {
                    put("_id", UserEosState.getId(name))
                    put("state", isAllowed)
                }
                // endTransaction sits in finally so the transaction is always ended, even if
                // insertOrReplace throws.
                ContentProvider.writableConnection().run {
                    try {
                        beginTransaction()
                        insertOrReplace(UserEosState.TABLE, values)
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
                // A stored 2 followed by a current 1 gives true. A first check with nothing stored
                // (-1) and a current 1 gives false.
                isNewAvailable = storedState == 2 && isAllowed == 1
            }
        }
        return isNewAvailable
    }

    private fun fetchEosMessage(): CQMessages? {
        return try {
            CQMessageBackendService()
                    .forceUpdate(true)
                    .loadAndStore() as CQMessages?
        } catch (e: IOException) {
            null
        }
    }

    // Returns -1 when no state is stored for the user
    private fun getStoredState(): Int {
        return ContentProvider.core().table(UserEosState.TABLE)
            .where("_id = ?")
            .whereArgs(UserEosState.getId(username))
            .projection("state")
            .cursor()?.use {
                // A missing row and a null state column both become -1 through the elvis operator.
                it.getIntOrNull("state")
            } ?: -1
    }
}
