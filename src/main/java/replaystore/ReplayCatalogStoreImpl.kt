package replaystore

import channel.ChannelRepository
import drateren.network.DrateRenNetworksTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the replay catalogue's channels for the city and stores them (DrateRenChannelDbWriter).
 */
class ReplayCatalogStoreImpl : ChannelRepository {
    override suspend fun prefetchChannels(cityId: String?, maxRes: String?) {
        withContext(Dispatchers.IO) {
            DrateRenNetworksTask(cityId, maxRes).runIfEnabled()
        }
    }
}
