/*
 * Fetches the network list once through DrateRenNetworksExecutable on the IO dispatcher and keeps
 * the wrapped result for the life of this repository instance.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.repository.networks

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.data.executables.DrateRenNetworksExecutable
import com.ralrevex.orionandroid.replaytvservice.domain.model.network.DrateRenNetworkModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrateRenNetworksRepository : IDrateRenNetworksRepository {

    /**
     * Set by the first call only, so cityId from any later call is not used once this holds a
     * value.
     */
    private var cachedNetworks: Result<List<DrateRenNetworkModel>>? = null

    override suspend fun getNetworks(cityId: String?): Result<List<DrateRenNetworkModel>> {
        return withContext(Dispatchers.IO) {
            if (cachedNetworks == null) {

                // An Exception becomes a Result.Error that is cached like a success, so later
                // calls get the same error without a new request.
                cachedNetworks = try {
                    val result = DrateRenNetworksExecutable(cityId).execute()
                    Result.Success(result)
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }

            cachedNetworks!!
        }
    }
}
