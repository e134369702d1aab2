package channel

/**
 * Keeps the replay catalogue's channels stored, so the programme pages can be joined with them.
 */
interface ChannelRepository {
    suspend fun prefetchChannels(cityId: String?, maxRes: String?)
}
