/*
 * Builds one catalog model from the use case's repositories. City and profile ids are read first.
 * Dates and sort models then load concurrently in the supplied scope while channels and programs
 * are requested in turn. A failed channel or program result becomes an empty or default value, so
 * one failure does not abort the catalog.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.usecase.catalog

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams
import com.ralrevex.orionandroid.replaytvservice.domain.model.DrateRenCatalogModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramsList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private class CatalogLoader(
    private val useCase: DrateRenCatalogUseCase,
    private val params: DrateRenCatalogRequestParams,
    private val scope: CoroutineScope
) {
    suspend fun load(): DrateRenCatalogModel {
        // Both ids must resolve before the requests below, since channels need cityId and programs
        // need cityId and profileId.
        val cityId = useCase.cityIdRepository.getCityId()
        val profileId = useCase.profileRepository.getActiveProfileId()

        // Started here so they overlap the channel and program calls; any exception is rethrown at
        // await.
        val datesDef = scope.async { useCase.datesRepository.getDates() }
        val sortsDef = scope.async { useCase.sortRepository.getSortModels() }

        val channelsModelRes = useCase.channelsRepository.getChannels(cityId)
        val programsListRes = useCase.programsRepository.getPrograms(params, cityId, profileId)

        val datesModel = datesDef.await()
        val sortsModel = sortsDef.await()
        val channelsModel = when (channelsModelRes) {
            is Result.Success -> channelsModelRes.value
            is Result.Error -> emptyList()
        }
        val programsModel = when (programsListRes) {
            is Result.Success -> {
                val value = programsListRes.value
                DrateRenProgramsList(value.replayPrograms, value.isLastPage)
            }
            is Result.Error -> {
                DrateRenProgramsList()
            }
        }

        return DrateRenCatalogModel(
            channels = channelsModel,
            programsModel = programsModel,
            dates = datesModel,
            sort = sortsModel
        )
    }
}
