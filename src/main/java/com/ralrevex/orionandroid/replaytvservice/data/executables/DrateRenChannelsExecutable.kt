/*
 * Refreshes the stored channel list for a city, then reads it back as domain models. execute first
 * asks DrateRenChannelsService to load and store channels. It then queries the channel table
 * through the content provider and maps each row with getChannelModel. Callers get whatever the
 * table holds, even when the refresh fails.
 */
package com.ralrevex.orionandroid.replaytvservice.data.executables

import android.database.Cursor
import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.services.DrateRenChannelsService
import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel

class DrateRenChannelsExecutable(
    private val cityId: String?
) : BaseExecutable<List<DrateRenChannelModel>>() {

    override fun execute(): List<DrateRenChannelModel> {
        // Any failure in the refresh is swallowed, so a network error falls back to rows already
        // in the table.
        try {
            DrateRenChannelsService(cityId).loadAndStore()
        } catch (e: Exception) {
            // No-op
        }

        val cursor = ContentProvider.core().table(DrateRenChannelDbEntity.TABLE)
            .projection(DrateRenChannelDbEntity.ID, DrateRenChannelDbEntity.NAME, DrateRenChannelDbEntity.LOGO)
            .cursor()
        val drateRenChannels: MutableList<DrateRenChannelModel> = ArrayList()
        // A null cursor yields an empty list; use closes the cursor after iterating.
        cursor?.use {
            it.forEach {
                val model = getChannelModel(it)
                if (model != null) {
                    drateRenChannels.add(model)
                }
            }
        }
        return drateRenChannels
    }

    // Rows without an id are skipped.
    private fun getChannelModel(cursor: Cursor): DrateRenChannelModel? {
        val id = cursor.getStringOrNull(DrateRenChannelDbEntity.ID)
        val name = cursor.getStringOrNull(DrateRenChannelDbEntity.NAME)
        val logo = cursor.getStringOrNull(DrateRenChannelDbEntity.LOGO)
        // isNullOrEmpty rejects both null and "", so a row with an empty id never becomes a model.
        if (!id.isNullOrEmpty()) {
            return DrateRenChannelModel(id, name, logo)
        }
        return null
    }
}
