/*
 * Fetches the genre list once through DrateRenGenresExecutable on the IO dispatcher and keeps the
 * wrapped result for the life of this repository instance.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.repository.genres

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.data.executables.DrateRenGenresExecutable
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrateRenGenresRepository : IDrateRenGenresRepository {

    /**
     * Null until the first call finishes; after that it holds the success or the error, and later
     * calls return it whatever cityId they pass.
     */
    private var cachedGenres: Result<List<DrateRenGenreModel>>? = null

    override suspend fun getGenres(cityId: String?): Result<List<DrateRenGenreModel>> {
        return withContext(Dispatchers.IO) {
            if (cachedGenres == null) {

                cachedGenres = try {
                    Result.Success(DrateRenGenresExecutable(cityId).execute())
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }

            cachedGenres!!
        }
    }
}
