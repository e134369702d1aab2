package replayrequest

import app.cursor2.Result
import app.drateren.request.DrateRenDataSource
import app.drateren.request.DrateRenNetworkRequestParams
import app.velnelin.NetworkListTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import replay.networks.DrateRenNetworksResponse

/**
 * Loads the replay catalogue's networks (and the longest replay window among them).
 */
class ReplayTvDataSourceImpl : DrateRenDataSource {
    override suspend fun fetchDrateRen(drateRenNetworkRequestParams: DrateRenNetworkRequestParams): Result<DrateRenNetworksResponse> =
        withContext(Dispatchers.IO) {
            try {
                with(drateRenNetworkRequestParams) {
                    Result.Success(NetworkListTask(cityId, customerId, maxRes, isOnlyGoPlayable).execute() as DrateRenNetworksResponse)
                }
            } catch (e: Exception) {
                Result.Failure(e) as Result<DrateRenNetworksResponse>
            }
        }
}
