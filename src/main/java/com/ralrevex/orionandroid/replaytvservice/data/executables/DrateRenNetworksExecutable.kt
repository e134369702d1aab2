/*
 * Refreshes the stored network list for a city and reads it back as DrateRenNetworkModel objects.
 * execute calls DrateRenNetworksService.loadAndStore, then queries the network table for id, name,
 * background image, logo and type. getNetworkModel turns each cursor row into a model. The list
 * reflects the table contents after the refresh attempt, whether or not that attempt succeeded.
 */
package com.ralrevex.orionandroid.replaytvservice.data.executables

import android.database.Cursor
import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.services.DrateRenNetworksService
import com.ralrevex.orionandroid.replaytvservice.domain.model.network.DrateRenNetworkModel

class DrateRenNetworksExecutable(
    private val cityId: String?
) : BaseExecutable<List<DrateRenNetworkModel>>() {

    override fun execute(): List<DrateRenNetworkModel> {
        // Exceptions are caught and dropped, so a failed load still lets cached rows be returned.
        try {
            DrateRenNetworksService(cityId).loadAndStore()
        } catch (e: Exception) {
            // No-op
        }
        // The projection lists the five columns that getNetworkModel reads.
        val cursor = ContentProvider.core().table(DrateRenNetworkDbEntity.TABLE)
            .projection(
                DrateRenNetworkDbEntity.ID, DrateRenNetworkDbEntity.NAME,
                DrateRenNetworkDbEntity.BACKGROUND_IMAGE, DrateRenNetworkDbEntity.LOGO,
                DrateRenNetworkDbEntity.TYPE
            )
            .cursor()
        val drateRenNetworks: MutableList<DrateRenNetworkModel> = ArrayList()
        // use closes the cursor; a null cursor gives an empty list.
        cursor?.use {
            it.forEach {
                val model = getNetworkModel(it)
                if (model != null) {
                    drateRenNetworks.add(model)
                }
            }
        }
        return drateRenNetworks
    }

    // Rows without an id are skipped.
    private fun getNetworkModel(cursor: Cursor): DrateRenNetworkModel? {
        val id = cursor.getStringOrNull(DrateRenNetworkDbEntity.ID)
        val name = cursor.getStringOrNull(DrateRenNetworkDbEntity.NAME)
        val backgroundImage = cursor.getStringOrNull(DrateRenNetworkDbEntity.BACKGROUND_IMAGE)
        val logo = cursor.getStringOrNull(DrateRenNetworkDbEntity.LOGO)
        val type = cursor.getStringOrNull(DrateRenNetworkDbEntity.TYPE)
        // Only id must be non-empty; name, images and type may be null.
        if (!id.isNullOrEmpty()) {
            return DrateRenNetworkModel(id, name, backgroundImage, logo, type)
        }
        return null
    }
}
