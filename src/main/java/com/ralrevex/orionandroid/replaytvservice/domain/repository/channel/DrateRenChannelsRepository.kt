/*
 * Loads the channel list once on the IO dispatcher and keeps the outcome, success or failure, for
 * every later call.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.repository.channel

import by.eltafen.android.xcore.model.Result

import com.ralrevex.orionandroid.replaytvservice.data.executables.DrateRenChannelsExecutable
import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DrateRenChannelsRepository : IDrateRenChannelsRepository {

    /**
     * Null means nothing has been fetched yet; once set, it is never cleared, so an Error also
     * stays and is returned on later calls without another fetch.
     */
    private var cachedChannels: Result<List<DrateRenChannelModel>>? = null

    @Suppress("UNCHECKED_CAST")
    override suspend fun getChannels(cityId: String?): Result<List<DrateRenChannelModel>> =
            withContext(Dispatchers.IO) {
                // Only the first call's cityId reaches the executable; later calls return the
                // cached result whatever cityId they pass.
                if (cachedChannels == null) {
                    cachedChannels = try {
                        Result.Success(DrateRenChannelsExecutable(cityId).execute())
                    } catch (ex: Exception) {
                        Result.Error(ex)
                    }
                }
                return@withContext cachedChannels as Result<List<DrateRenChannelModel>>
            }
}
