/*
 * Looks up a channel by station id and returns its image and title as a ProviderLogoModel. The
 * model is empty when the id is null or empty or the query returns no cursor.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details

import by.eltafen.android.xcore.ContentProvider

import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel

class ProviderLogoModelByStationIdExecutable(val stationId: String?) : BaseExecutable<ProviderLogoModel>() {

    override fun execute(): ProviderLogoModel {
        if (stationId.isNullOrEmpty()) {
            return ProviderLogoModel()
        }
        ContentProvider.core().table(Channel.TABLE).projection("CHANNEL_IMAGE", "title")
                .where("STATION_ID_FROM_CHANNEL = ?")
                .whereArgs(stationId)
                .cursor()?.use {
                    // use closes the cursor as this non-local return leaves execute.
                    return ProviderLogoModel(it.getString("CHANNEL_IMAGE"), it.getString("title"))
                }

        return ProviderLogoModel()
    }
}
