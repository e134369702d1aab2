/*
 * Builds the PlaybackItem for a media item. It first resolves the branding description, then the
 * video model, conviva listing, entitlements, start position and parental rating. When branding is
 * available but the provider cannot play the content, it returns early with no video and a
 * not-entitled permission model. Otherwise branding decides entitlement for non-legacy providers,
 * and the entitlements service decides it in every other case.
 */
package app.playback3

import app.bookmarks.model.Bookmark
import app.conviva.ListingHolder
import app.conviva.MediaItemVodLoader
import app.coachmark.DeepLinkKt
import entitlements.EntitlementsApi
import app.playback8.MediaItemVideoLoader
import app.playback8.VideoModel
import app.player.position.PlaybackProgressCalculator
import app.task.ThrowingTask
import app.theme2.CursorUtils
import branding.BrandingDescriptionProvider
import branding.BrandingMediaItemDescription
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.model.base.ProviderDescription
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import com.ralrevex.orionandroid.model.player.StartPositionModel
import itemrepository.CastEventSource
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Only the video load is wrapped in runCatching, so failures in the other lookups propagate out of
 * executeChecked.
 */
class MediaItemPlaybackInfoTask(
        private val playbackParams: PlaybackParams
) : ThrowingTask<PlaybackItem>(), KoinComponent {
    private val ldvrSessionStore by inject<CastEventSource>()
    private val brandingRepository by inject<BrandingDescriptionProvider>()
    private val permissionRepository by inject<EntitlementsApi>()

    @Throws(Exception::class)
    override fun executeChecked(): PlaybackItem {
        // The returned object is cast to a ThrowingTask and executed. The result cast throws
        // unless it is a BrandingMediaItemDescription.
        val brandingMediaItemDescription = (DeepLinkKt.createDescriptionDefaults(brandingRepository,
                playbackParams.itemDescription, null, true,
                playbackParams.itemDescription.providerDescription?.brandingProviderId, 6, null) as ThrowingTask<*>).execute() as BrandingMediaItemDescription
        val brandingAvailabilityDescription = brandingMediaItemDescription.brandingAvailabilityDescription
        val brandingProviderModel = brandingMediaItemDescription.brandingProviderModel
        // Returns early only when branding is available and one of three cases holds: there is no
        // provider model, its content id is null or empty, or the branding is non-legacy and the
        // provider is not both entitled and Go-playable. For example, a legacy provider that has a
        // content id gets past this check even if it is not entitled.
        if (brandingAvailabilityDescription.brandingAvailable
                && (brandingProviderModel == null || brandingProviderModel.contentId.isNullOrEmpty() || (!brandingAvailabilityDescription.legacyBranding && (!brandingProviderModel.isEntitled || !brandingProviderModel.isGoPlayable)))) {
            return PlaybackItem(playbackParams.assetType, null, null, null, null, null, null, null, null, null, null, null, 0L,
                    getPermissionEntitledModel(false), 0L, null, false,
                    when {
                        brandingProviderModel == null -> playbackParams.itemDescription.providerDescription
                        brandingProviderModel.contentId.isNullOrEmpty() -> ProviderDescription(brandingProviderId = brandingProviderModel.brandingProviderId)
                        !brandingAvailabilityDescription.legacyBranding
                                && (!brandingProviderModel.isEntitled || !brandingProviderModel.isGoPlayable) -> ProviderDescription(brandingProviderId = brandingProviderModel.brandingProviderId)
                        else -> null
                    }, null, null, false, null, 4055038)
        }

        val itemMediaId = brandingMediaItemDescription.mediaItemDescription.mediaItemId

        val videoModelResult = runCatching { MediaItemVideoLoader(brandingMediaItemDescription.mediaItemDescription, playbackParams.assetType, brandingProviderModel?.brandingProviderId).execute() as VideoModel }
        // Positional, as PlaybackItem is a Java class: the mask 3789330 leaves listingId, the
        // paddings, the recording id, the SCTE values and the flags at their defaults.
        val providerDescription = brandingProviderModel?.let { ProviderDescription(brandingProviderId = it.brandingProviderId) }
        // A failing listing load ends the task.
        val listingHolder = MediaItemVodLoader(brandingMediaItemDescription.mediaItemDescription).execute() as ListingHolder
        // Past the guard, branding that is available and non-legacy implies an entitled,
        // Go-playable model, so that path yields getPermissionEntitledModel(). Other items ask the
        // entitlements service.
        val entitlementModel = when {
                    brandingAvailabilityDescription.brandingAvailable && !brandingAvailabilityDescription.legacyBranding -> {
                        when {
                            brandingProviderModel == null -> PermissionModel()
                            brandingProviderModel.isEntitled && brandingProviderModel.isGoPlayable -> getPermissionEntitledModel()
                            else -> PermissionModel()
                        }
                    }
                    else -> {
                        permissionRepository.getMediaItemEntitlements(itemMediaId, null).permissionModel
                    }
                }
        // Mode 2 starts at the requested offset, mode 1 resumes from the bookmark found for the
        // media item id, and any other mode starts at 0.
        val startPosition = when (playbackParams.mode) {
                    2 -> StartPositionModel(playOffsetMillis = playbackParams.offset, stationOffsetMillis = 0L)
                    1 -> PlaybackProgressCalculator().createStartPosition(ldvrSessionStore.get().findItemByTitle(itemMediaId).execute() as Bookmark, 0L, null)
                    else -> StartPositionModel(playOffsetMillis = 0L, stationOffsetMillis = 0L)
                }
        // A missing row, or a mapper that returns null, gives the default ParentalRating.
        val parentalRating = CursorUtils.query().run {
                    table = MediaItem.TABLE
                    limit(1)
                    selection = "real_id = ?"
                    selectionArgs(itemMediaId)
                    columns = arrayOf("PARENTAL_RATING_DESCRIPTION", "parentalRating")
                    first()?.use { cursor -> cursor.mapOrNull(ParentalRatingMapper()) }
                } ?: ParentalRating()
        val item = PlaybackItem(playbackParams.assetType, null, videoModelResult.getOrNull(), startPosition, null, listingHolder, null, null,
                brandingMediaItemDescription.mediaItemDescription, null, null, parentalRating, 0L, entitlementModel, 0L, null, false,
                providerDescription, videoModelResult.exceptionOrNull(), null, false, null, 3789330)
        return item
    }
}
