/*
 * Loads replay programs page by page on the IO dispatcher and builds one growing response from the
 * pages. Page 1 clears what was gathered before, and each later page is appended through
 * mergeResponses. On success the caller gets the whole accumulated list with the paging data of
 * the latest page.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.repository.programs

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.data.executables.DrateRenProgramsExecutable
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class DrateRenProgramsRepository : IDrateRenProgramsRepository {

    private var cachedPrograms: DrateRenProgramsResponseModel? = null

    override suspend fun getPrograms(
            requestParams: DrateRenCatalogRequestParams,
            cityId: String?,
            profileId: String?
    ): Result<DrateRenProgramsResponseModel> {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<Result<DrateRenProgramsResponseModel>> { continuation ->
                if (requestParams.page == 1) cachedPrograms = null

                // Nothing checks the page number against what is cached, so a repeated page is
                // appended again.
                try {
                    val result = DrateRenProgramsExecutable(requestParams, cityId, profileId).execute()

                    // The cache changes only while the scope is active, so a cancelled call leaves
                    // it as it was after the page check.
                    if (isActive) {
                        cachedPrograms = when {
                            cachedPrograms != null -> mergeResponses(cachedPrograms, result)
                            else -> result
                        }

                        continuation.resume(Result.Success(cachedPrograms!!))
                    } else {
                        // the calling scope is gone, so the result is dropped
                        continuation.cancel()
                    }
                } catch (e: Exception) {
                    // The accumulated pages stay in place and the error goes only to this caller.
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }

    private fun mergeResponses(previousPrograms: DrateRenProgramsResponseModel?, newPrograms: DrateRenProgramsResponseModel):
            DrateRenProgramsResponseModel {
        val mergedPrograms = mutableListOf<DrateRenProgramModel>()

        val currentPrograms = previousPrograms?.replayPrograms
        val updatedPrograms = newPrograms.replayPrograms

        if (currentPrograms != null) mergedPrograms.addAll(currentPrograms)
        mergedPrograms.addAll(updatedPrograms)

        // Example: 20 cached programs plus a page of 10 give 30 programs with the new page number
        // and isLastPage.
        return DrateRenProgramsResponseModel(mergedPrograms, newPrograms.page, newPrograms.isLastPage)
    }
}
