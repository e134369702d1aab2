/*
 * Builds one replay catalog by loading genres, networks, sort options and programs concurrently,
 * then date groups once the networks answer is in. City id, customer segment and active profile id
 * are read first, one after another, and feed the network and program requests. The dates request
 * depends on networks, since the number of replay days comes from the network response. Failed
 * genre, network and program results fall back to empty defaults rather than failing the catalog.
 */
package replay.source

import app.cursor2.Result
import app.city.CityIdRepository
import app.profiles2.ProfileManager
import app.remote.ChannelFetcher
import app.drateren.BoxesSource
import app.drateren.request.DrateRenDataSource
import app.drateren.request.DrateRenNetworkRequestParams
import app.evvovo.DrateRenCatalogParams
import app.session.Customer
import app.sort.SortOptionsProvider
import channel.ChannelRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import replay.catalog.DrateRenCatalogModel
import replay.networks.DrateRenNetworksResponse
import drateren.date.DateGroupSource
import velnelin.DrateRenProgramsList
import velnelin.DrateRenProgramsResponseModel

/**
 * Serves catalog requests as a ReplayEventSource by combining several repositories into one
 * DrateRenCatalogModel.
 */
class DrateRenCatalogUseCase(
    private val genresRepository: BoxesSource,
    private val networksRepository: DrateRenDataSource,
    private val programsRepository: ChannelFetcher,
    private val datesRepository: DateGroupSource,
    private val sortRepository: SortOptionsProvider,
    private val cityIdRepository: CityIdRepository,
    private val channelRepository: ChannelRepository,
    private val activeTeltaRelHolder: ProfileManager,
    private val webSessionConfig: Customer
) : ReplayEventSource {

    override suspend fun fetchEvents(request: DrateRenCatalogParams): Result<DrateRenCatalogModel> {
        // Always wraps the model in Success: each failed part becomes an empty default. An
        // exception thrown inside any async still cancels the scope and propagates out of fetchEvents.
        return Result.Success(coroutineScope {
            // These three are read in order before any async starts, because the network and
            // program requests need them.
            val cityId = cityIdRepository.fetchCityId()
            val customerSegment = webSessionConfig.getCustomerSegment()
            val activeProfileId = activeTeltaRelHolder.getActiveProfileId()

            val genresDeferred = async {
                genresRepository.fetchBoxes()
            }

            val networksDeferred = async {
                networksRepository.fetchDrateRen(
                    DrateRenNetworkRequestParams(
                        cityId, customerSegment, request.maxRes, request.isOnlyGoPlayable
                    )
                )
            }

            val sortOptionsDeferred = async {
                sortRepository.sortOptions()
            }

            val programsDeferred = async {
                // Channels are loaded before the programs that refer to them
                channelRepository.prefetchChannels(cityId, request.maxRes)
                programsRepository.fetchChannel(
                    request, cityId, activeProfileId
                )
            }

            // Awaiting networks here holds back only the dates step; genres, sort options and
            // programs keep running meanwhile.
            val networksResult = networksDeferred.await()
            val networks = if (networksResult is Result.Success)
                // On failure the dates request uses the maxReplayDays of a default-constructed
                // response.
                networksResult.value else DrateRenNetworksResponse()

            val datesDeferred = async {
                datesRepository.getDateGroups(networks.maxReplayDays)
            }

            // Any result that is not Success yields an empty genre list.
            val genres = (genresDeferred.await() as? Result.Success)?.value ?: emptyList()
            // A failed programs request gives an empty DrateRenProgramsList.
            val programs = when (val result = programsDeferred.await()) {
                is Result.Success<*> -> (result.value as DrateRenProgramsResponseModel).let { response ->
                    DrateRenProgramsList(response.replayPrograms, response.drateRenPromoItems, response.isLastPage)
                }

                else -> DrateRenProgramsList()
            }

            // Dates and sort options come back without a Result wrapper, so they are used as
            // returned.
            val dates = datesDeferred.await()
            val sortOptions = sortOptionsDeferred.await()

            // request.page is passed through unchanged, so the model records which page it belongs
            // to.
            DrateRenCatalogModel(
                genres,
                networks.networks,
                programs,
                dates,
                sortOptions,
                request.page
            )
        })
    }
}
