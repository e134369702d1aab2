/*
 * Loads genres with GenreListTask on the IO dispatcher and caches the wrapped result, so later
 * fetchBoxes calls return the same Success or Failure without rerunning the task.
 */
package app.drateren

import app.cursor2.Result
import app.velnelin.GenreListTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import replay2.DrateRenGenreModel

class DrateRenGenresRepository : BoxesSource {

    /**
     * Null until first fetched; resetting it to null forces a reload.
     */
    var genres: Result<List<DrateRenGenreModel>>? = null

    override suspend fun fetchBoxes(): Result<List<DrateRenGenreModel>> = withContext(Dispatchers.IO) {
        // Loaded once; a failure is kept as well
        if (genres == null) {
            genres = try {
                Result.Success(GenreListTask().execute() as List<DrateRenGenreModel>)
            } catch (e: Exception) {
                Result.Failure(e) as Result<List<DrateRenGenreModel>>
            }
        }
        genres as Result<List<DrateRenGenreModel>>
    }

}
