/*
 * Resolves the item identified by itemId within a media group and, if the viewer may play it,
 * returns a replay result with player parameters and title metadata. executeChecked fetches the
 * item description and, behind a feature switch, forces the given provider. It then loads the
 * title card details, checks them with isBrandingAvailable and builds the result. A missing
 * description, a failed check or any thrown error ends as null.
 */
package playback

import app.data.repository.ContentRepository
import app.details.viewmodel.TitleCardLoader
import app.listing2.DetailsParams
import app.media.model.ProgramItem
import replay.ReplayMetadata
import replay.ReplayResult
import app.session5.AccountCapabilities
import app.task.ThrowingTask
import com.ralrevex.orionandroid.model.FeatureSwitcher
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.MediaGroupDescription
import com.ralrevex.orionandroid.model.base.ProviderDescription
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Loads item details and creates a replay result if the item is available for playback.
 */
class PlaybackDetailsLoader(
    private val itemId: Long,
    private val mediaGroupDescription: MediaGroupDescription,
    private val providerDescription: ProviderDescription
) : ThrowingTask<ReplayResult>(), KoinComponent {

    private val assetTypeProvider: Lazy<AccountCapabilities> = inject()
    private val titleCardFactory: Lazy<ContentRepository> = inject()

    /**
     * Only the media item part of the description is kept, and the provider always comes from this
     * loader's constructor rather than from the description.
     */
    private fun getTitleCardDetails(description: ItemDescription): ProgramItem {
        val controller = titleCardFactory.value.getSearchConfig() as TitleCardLoader

        val params = DetailsParams(
            ItemDescription(
                mediaItemDescription = description.mediaItemDescription,
                providerDescription = providerDescription
            ),
            false,
            "UNDEFINED"
        )
        // 1 is the media item title card type
        val mediaItemDetailsTask = controller.loadTitleCardDetails(1, params)
        return mediaItemDetailsTask.execute() as ProgramItem
    }

    /**
     * With branding available and a branding provider model, a null or empty content id denies
     * playback; otherwise legacy branding allows it, or else the provider must be both entitled
     * and go-playable. Without branding or without a provider model, the item's own entitlement
     * status decides, and a null status gives false. Example: branding available, content id
     * present, not legacy, entitled but not go-playable gives false.
     */
    fun isBrandingAvailable(itemDetails: ProgramItem): Boolean {
        val availability = itemDetails.brandingAvailabilityDescription
        return if (availability.isBrandingAvailable()) {
            val brandingProviderModel = itemDetails.getBrandingProviderModel()
            if (brandingProviderModel != null) {
                val contentId = brandingProviderModel.contentId ?: return false
                if (contentId.isEmpty()) return false
                availability.isLegacyBranding ||
                        (brandingProviderModel.isEntitled && brandingProviderModel.isGoPlayable)
            } else {
                val entitlementsModel = itemDetails.getStatus()
                entitlementsModel != null && entitlementsModel.isEntitled
            }
        } else {
            val entitlementsModel = itemDetails.getStatus()
            entitlementsModel != null && entitlementsModel.isEntitled
        }
    }

    override fun executeChecked(): ReplayResult? {
        return try {
            val description = titleCardFactory.value.getItemDescription(itemId, mediaGroupDescription).execute() as ItemDescription?

            if (description != null) {
                // With the switch on, the next item is forced onto the same provider as the
                // current one; otherwise it keeps its own provider.
                val newDescription = if (FeatureSwitcher.isBingeViewingFromTheSameProviderEnabled()) {
                    description.copy(providerDescription = providerDescription)
                } else {
                    description
                }
                val itemDetails = getTitleCardDetails(newDescription)
                if (isBrandingAvailable(itemDetails)) {
                    val playerParams = PlayerParams(
                        assetTypeProvider.value.getPlaybackAssetType(),
                        false,
                        newDescription,
                        4,
                        1
                    )
                    ReplayResult(
                        playerParams,
                        getTitleCardDetails(newDescription).run {
                            ReplayMetadata(
                                title,
                                episodeIndicator.orEmpty(),
                                trailerUrl.orEmpty()
                            )
                        })
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Throwable) {
            // Rethrowing inside runCatching and taking getOrNull turns every Throwable, errors
            // included, into a null result instead of propagating it.
            runCatching { throw e }.getOrNull()
        }
    }
}
