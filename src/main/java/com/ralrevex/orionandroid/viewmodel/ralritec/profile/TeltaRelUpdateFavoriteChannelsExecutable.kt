/*
 * Replaces the whole favourite-channel list of one profile. It first deletes that profile's rows,
 * then builds one row per service id and writes them all in one transaction with insertOrReplace.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.profile

import android.content.ContentValues
import android.provider.BaseColumns
import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel

class TeltaRelUpdateFavoriteChannelsExecutable(
    val profileId: String,
    val favoriteChannels: List<String>
) : BaseExecutable<Boolean>() {

    override fun execute(): Boolean {
        ContentProvider.core().table(VPFavoriteChannel.TABLE)
            .where("profile_id = ?")
            .whereArgs(profileId)
            .delete()

        // The position is the index in favoriteChannels, so a list ["a", "b"] stores "a" at 0 and
        // "b" at 1, which keeps the given order.
        var position = 0

        val contentList = ArrayList<ContentValues>()
        favoriteChannels.forEach { serviceId ->

            val contentValues = ContentValues().apply {
                // The row id is generated from the profile and the service id.
                put(BaseColumns._ID, VPFavoriteChannel.generateId(profileId, serviceId))
                put("position", position)
                put("station_service_id", serviceId)
                put("profile_id", profileId)
            }
            contentList.add(contentValues)

            position++
        }


        val writableConnection = ContentProvider.writableConnection()
        try {
            writableConnection.beginTransaction()
            contentList.forEach {
                writableConnection.insertOrReplace(VPFavoriteChannel.TABLE, it)
            }
            writableConnection.setTransactionSuccessful()
        } finally {
            // Runs in finally so the transaction is ended even when an insert throws; success is
            // marked only after every row is written.
            writableConnection.endTransaction()
        }

        // Always true when it returns; any failure comes out as an exception instead.
        return true
    }
}
