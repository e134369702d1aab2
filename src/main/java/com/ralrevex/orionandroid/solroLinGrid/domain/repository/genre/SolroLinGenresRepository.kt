package com.ralrevex.orionandroid.solroLinGrid.domain.repository.genre

import app.db.query.LoadGenresTask
import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.solroLinGrid.domain.model.genre.SolroLinGenreModel
import kotlinx.coroutines.withContext
import zf0.l0

internal class SolroLinGenresRepository : ContentRepository {
    private var cachedResult: Result<List<SolroLinGenreModel>>? = null

    /**
     * The cache ignores the arguments, so the provider and service of the first call decide the
     * result that every later call receives.
     */
    override suspend fun getGenres(provider: String, service: String): Result<List<SolroLinGenreModel>> {
        return withContext(l0.I) {
            // Genres are loaded once and the outcome, success or failure, is cached
            if (cachedResult == null) {
                cachedResult = try {
                    Result.b_2(LoadGenresTask(provider, service).execute())
                } catch (e: Exception) {
                    // A failure stays cached, so this instance never runs the task again.
                    Result.a(e)
                }
            }
            cachedResult!!
        }
    }
}
