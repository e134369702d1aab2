package app.playback3

import app.bookmarks.model.Bookmark
import app.conviva.ListingHolder
import app.conviva.MediaItemVodLoader
import app.coachmark.createBrandingDescriptionTask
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
import koin.scope.KoinComponent
import org.koin.core.inject

class MediaItemPlaybackInfoTask(
        private val playbackParams: PlaybackParams
) : ThrowingTask(), KoinComponent {
    private val ldvrSessionStore by inject<CastEventSource>()
    private val brandingRepository by inject<BrandingDescriptionProvider>()
    private val permissionRepository by inject<EntitlementsApi>()

    @Throws(Exception::class)
    override fun executeChecked(): PlaybackItem {
        // Branding is resolved first because it can stop playback before any video, listing or
        // entitlement lookup.
        val brandingMediaItemDescription = createBrandingDescriptionTask(brandingRepository,
                playbackParams.itemDescription,
                brandingProviderId = playbackParams.itemDescription.providerDescription?.brandingProviderId).execute() as BrandingMediaItemDescription
        val brandingAvailabilityDescription = brandingMediaItemDescription.brandingAvailabilityDescription
        val brandingProviderModel = brandingMediaItemDescription.brandingProviderModel
        // Playback is blocked when branding is available and the provider model or its content id
        // is missing, or, outside legacy branding, the provider is not entitled or not
        // go-playable.
        if (brandingAvailabilityDescription.brandingAvailable
                && (brandingProviderModel == null || brandingProviderModel.contentId.isNullOrEmpty() || (!brandingAvailabilityDescription.legacyBranding && (!brandingProviderModel.isEntitled || !brandingProviderModel.isGoPlayable)))) {
            // The blocked item carries only a not-entitled model and a provider description; no
            // video is loaded.
            return PlaybackItem(assetType = playbackParams.assetType,
                    entitlementModel = getPermissionEntitledModel(false),
                    providerDescription = when {
                        // Without a provider model the requested description is kept; otherwise
                        // only the branding provider id is carried.
                        brandingProviderModel == null -> playbackParams.itemDescription.providerDescription
                        brandingProviderModel.contentId.isNullOrEmpty() -> ProviderDescription(brandingProviderId = brandingProviderModel.brandingProviderId)
                        !brandingAvailabilityDescription.legacyBranding
                                && (!brandingProviderModel.isEntitled || !brandingProviderModel.isGoPlayable) -> ProviderDescription(brandingProviderId = brandingProviderModel.brandingProviderId)
                        else -> null
                    })
        }

        // The media item id comes from the resolved branding description, not the request.
        val itemMediaId = brandingMediaItemDescription.mediaItemDescription.mediaItemId

        // A failed video lookup is kept as videoModelError instead of failing the task.
        val videoModelResult = runCatching { MediaItemVideoLoader(brandingMediaItemDescription.mediaItemDescription, playbackParams.assetType, brandingProviderModel?.brandingProviderId).execute() as VideoModel }
        val item = PlaybackItem(assetType = playbackParams.assetType,
                providerDescription = brandingProviderModel?.let { ProviderDescription(brandingProviderId = it.brandingProviderId) },
                videoModel = videoModelResult.getOrNull(),
                videoModelError = videoModelResult.exceptionOrNull(),
                listingHolder = MediaItemVodLoader(brandingMediaItemDescription.mediaItemDescription).execute() as ListingHolder,
                entitlementModel = when {
                    // Non-legacy branding decides entitlement from the provider flags; otherwise
                    // the repository is asked, and its failures propagate.
                    brandingAvailabilityDescription.brandingAvailable && !brandingAvailabilityDescription.legacyBranding -> {
                        when {
                            brandingProviderModel == null -> PermissionModel()
                            brandingProviderModel.isEntitled && brandingProviderModel.isGoPlayable -> getPermissionEntitledModel()
                            else -> PermissionModel()
                        }
                    }
                    else -> {
                        permissionRepository.fetchEntitlements(itemMediaId, null).permissionModel
                    }
                },
                startPosition = when (playbackParams.mode) {
                    // Mode 2 starts at the requested offset, mode 1 resumes from the stored
                    // bookmark, and anything else starts at 0.
                    2 -> StartPositionModel(timeOffsetMs = playbackParams.offset, prePaddingMs = 0L)
                    // The bookmark load is not wrapped, so its failure fails the whole task.
                    1 -> PlaybackProgressCalculator().createStartPosition(ldvrSessionStore.get().bookmarkForMediaItem(itemMediaId).execute() as Bookmark, 0L, null)
                    else -> StartPositionModel(timeOffsetMs = 0L, prePaddingMs = 0L)
                },
                itemDescription = brandingMediaItemDescription.mediaItemDescription,
                parentalRating = CursorUtils.query().run {
                    // A missing MediaItem row or an unmappable cursor falls back to a default
                    // ParentalRating.
                    table = MediaItem.TABLE
                    limit(1)
                    selection = "real_id = ?"
                    selectionArgs(itemMediaId)
                    columns = arrayOf("PARENTAL_RATING_DESCRIPTION", "parentalRating")
                    first()?.use { cursor -> cursor.mapOrNull(ParentalRatingMapper()) }
                } ?: ParentalRating())
        return item
    }
}
