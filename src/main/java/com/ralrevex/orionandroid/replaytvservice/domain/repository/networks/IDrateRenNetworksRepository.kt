package com.ralrevex.orionandroid.replaytvservice.domain.repository.networks

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.domain.model.network.DrateRenNetworkModel

interface IDrateRenNetworksRepository {
    suspend fun getNetworks(cityId: String?): Result<List<DrateRenNetworkModel>>
}
