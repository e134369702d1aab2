/*
 * Uses the same two-step flow for genres: refresh the genre table via DrateRenGenresService, then
 * read id and name from it and build DrateRenGenreModel objects. Rows that lack either value are
 * skipped.
 */
package com.ralrevex.orionandroid.replaytvservice.data.executables

import android.database.Cursor
import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.services.DrateRenGenresService
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel

class DrateRenGenresExecutable(
    private val cityId: String?
) : BaseExecutable<List<DrateRenGenreModel>>() {

    override fun execute(): List<DrateRenGenreModel> {
        // Errors from the refresh are ignored, so the query below still runs and returns
        // previously stored genres, or an empty list if there are none.
        try {
            DrateRenGenresService(cityId).loadAndStore()
        } catch (e: Exception) {
            // No-op
        }

        val cursor = ContentProvider.core().table(DrateRenGenreDbEntity.TABLE)
            .projection(DrateRenGenreDbEntity.ID, DrateRenGenreDbEntity.NAME)
            .cursor()
        val drateRenGenres: MutableList<DrateRenGenreModel> = ArrayList()
        // When cursor() returns null, nothing is added and an empty list comes back.
        cursor?.use {
            it.forEach {
                val model = getGenreModel(it)
                if (model != null) {
                    drateRenGenres.add(model)
                }
            }
        }
        return drateRenGenres
    }

    // Rows without an id or a name are skipped.
    private fun getGenreModel(cursor: Cursor): DrateRenGenreModel? {
        val id = cursor.getStringOrNull(DrateRenGenreDbEntity.ID)
        val name = cursor.getStringOrNull(DrateRenGenreDbEntity.NAME)
        // isNullOrEmpty also rejects empty strings, so a row with id "7" and name "" is dropped.
        if (!id.isNullOrEmpty() && !name.isNullOrEmpty()) {
            return DrateRenGenreModel(id, name)
        }
        return null
    }
}
