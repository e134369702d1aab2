/*
 * Loads genre models on the IO dispatcher and keeps the first outcome for the lifetime of this
 * repository instance.
 */
package com.ralrevex.orionandroid.solroLinGrid.domain.repository.genre

import app.content3.ContentRepository
import app.cursor2.Result
import app.db.query.LoadGenresTask
import app.solrolin.genre.SolroLinGenreModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SolroLinGenresRepository : ContentRepository {
    /**
     * Null until the first fetch; afterwards every call returns it without loading, even for a
     * different provider or service.
     */
    private var cachedResult: Result<List<SolroLinGenreModel>>? = null

    override suspend fun fetchItems(provider: String, service: String): Result<List<SolroLinGenreModel>> {
        return withContext(Dispatchers.IO) {
            // Genres are loaded once and the outcome, success or failure, is cached
            if (cachedResult == null) {
                cachedResult = try {
                    Result.Success(LoadGenresTask(provider, service).execute() as List<SolroLinGenreModel>)
                } catch (e: Exception) {
                    Result.Failure(e) as Result<List<SolroLinGenreModel>>
                }
            }
            // Non-null here because the branch above assigns it whenever it was null.
            cachedResult!!
        }
    }
}
