/*
 * Calls the given procedure with null when a broadcast with the expire action arrives carrying
 * this receiver's asset id in its ID extra.
 */
package com.ralrevex.orionandroid.offline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ralrevex.orionandroid.extensions.common.IProcedure

class AssetExpiredReceiver(private val assetId: String, private val callback: IProcedure<Void>) : BroadcastReceiver() {

    companion object {
        const val ID = "ID"
        const val ACTION_EXPIRE = "com.ralrevex.orionandroid.ASSET_EXPIRED"
    }

    /**
     * Both checks must pass: a null intent or action fails the first, and a missing or different
     * ID extra fails the second.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (ACTION_EXPIRE == intent?.action) {
            if (intent.getStringExtra(ID) == assetId) {
                callback.apply(null)
            }
        }
    }
}
