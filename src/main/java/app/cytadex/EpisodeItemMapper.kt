/*
 * Builds one episode picker row from an OTT catalogue episode and its series information,
 * returning null when the episode id or the media group id is missing. toPickerItem reads fields
 * with fallbacks and builds an optional purchase model from the source's price and video fields.
 * It then combines the item description, display information, progress bookmark, image request,
 * share and purchase actions and a share link into one EpisodeUiModel. Between calls the mapper
 * keeps only its configuration provider and formatter.
 */
package app.cytadex

import app.actions4.ActionType
import app.actions4.Actions
import app.actions4.WatchAction
import app.cq5.ConfigProvider
import app.braderex.CytaDexEpisode
import app.episodes.EpisodeNumberFormatter
import app.episodes.EpisodeUiModel
import app.model.media.IntentImageModel
import app.model.media.ItemImageModel
import app.model.media.ItemInformation
import app.model.media.ItemStreamInformation
import com.ralrevex.orionandroid.model.base.EstDescription
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.MediaGroupDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.base.ProviderDescription
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType
import com.ralrevex.orionandroid.model.est.EstModel
import com.ralrevex.orionandroid.model.est.PriceDescription
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource
import com.ralrevex.orionandroid.model.titlecard.action.ShareAction
import utils.EpisodeAppUtils

class EpisodeItemMapper(
    private val countryConfig: ConfigProvider,
    private val episodeTitleFormatter: EpisodeNumberFormatter
) {

    /**
     * The episode's source must be a PickerServiceSource.Ott; any other source makes the cast on
     * the next line throw ClassCastException before any null check runs.
     */
    fun toPickerItem(cytaDexEpisode: CytaDexEpisode, episodeGeneralInfo: EpisodeGeneralInfo?): EpisodeUiModel? {
        val source = cytaDexEpisode.source as PickerServiceSource.Ott

        val mreProgramId = source.mreProgramId
        val id = cytaDexEpisode.id ?: return null
        val mediagroupId = episodeGeneralInfo?.id ?: return null
        val seriesTitle = episodeGeneralInfo.mediagroupTitle ?: ""
        val mergedId = cytaDexEpisode.mergedId
        val adult = cytaDexEpisode.isAdult ?: false
        // A missing episode number becomes -1 and a missing season number becomes 0, and these
        // values go into ItemInformation and, for the episode number, into the formatted display
        // title.
        val episodeNumber = cytaDexEpisode.episodeNum?.toLong() ?: -1
        val seasonNumber = episodeGeneralInfo.seasonNumber ?: 0
        val episodeTitle = cytaDexEpisode.title ?: ""
        // Empty strings count as missing here: an episode synopsis of "" falls through to the
        // series synopsis, and if that is null or empty too the result is an empty string.
        val episodeShortSynopsis = cytaDexEpisode.synopsis?.ifEmpty { null } ?: episodeGeneralInfo.synopsis?.ifEmpty { null } ?: ""
        val offerType = source.currency ?: ""
        val price = source.minPriceDisplay ?: ""
        val url = source.videoUrl ?: ""
        val hash = source.videoHost ?: ""
        val offerId = ""

        // A purchase model is built only when isEst is exactly true; null counts as false. The
        // currency string is passed as the offer type to both the price description and the model.
        val est = if (source.isEst == true) {
            val priceDescription = PriceDescription(price, "", offerType)
            EstModel(offerId, priceDescription, offerType, hash, url, id)
        } else {
            null
        }

        val brandingProviderId = source.brandingProviderId

        val itemDescription = ItemDescription(
            mediaItemDescription = MediaItemDescription(id),
            mediaGroupDescription = MediaGroupDescription(mediagroupId),
            estDescription = EstDescription(hash, url),
            providerDescription = ProviderDescription(providerId = brandingProviderId)
        )

        val itemInfo = ItemInformation(
            title = episodeTitle,
            displayTitle = episodeTitleFormatter.formatEpisodeItemIndicator(episodeNumber, episodeTitle, seriesTitle),
            seriesTitle = seriesTitle,
            synopsis = episodeShortSynopsis,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            replayIcon = ReplayIcon.NONE
        )

        val actionProgressData = mutableMapOf<ActionType, Any?>()

        // Stays 0 when the episode has no view progress; otherwise it holds the duration in
        // milliseconds, e.g. 2700 seconds gives 2,700,000, and a bookmark is stored under
        // MEDIAITEM.
        var maxEpisodeProgress = 0L
        cytaDexEpisode.viewProgress?.let { viewProgress ->
            // duration is given in seconds, progress is kept in milliseconds
            maxEpisodeProgress = (viewProgress.durationInSeconds ?: 0).toLong() * 1000
            val bookmark = EpisodeAppUtils.createBookmarkFromWatchState(viewProgress, id, 0)
            actionProgressData[ActionType.MEDIAITEM] = bookmark
        }

        val videoImageModel = ItemImageModel(
            intentImage = IntentImageModel(
                mediaId = mreProgramId,
                orderedImageTypes = listOf("episodeStill", "posterTile")
            )
        )

        // A purchase watch action is offered only for MEDIABOX, and only when a purchase model
        // exists and reports itself valid; otherwise the map is empty.
        val estActionSet: Map<CompanionDeviceType, WatchAction> = if (est?.isValidEstProduct == true) {
            mapOf(
                CompanionDeviceType.MEDIABOX to WatchAction(
                    actionType = ActionType.EST,
                    mediaId = itemDescription
                )
            )
        } else {
            emptyMap()
        }

        // Adult episodes get neither a share action nor the share flag, so both values follow the
        // same adult check.
        val shareAction = if (!adult) {
            ShareAction(
                mediaId = itemDescription.mediaItemDescription?.mediaItemId,
                actionType = MediaType.EPISODE
            )
        } else {
            null
        }

        val actions = Actions(
            share = !adult,
            shareAction = shareAction,
            actions = estActionSet
        )

        val streamInfo = ItemStreamInformation()

        // The share link is built from the media group id, the episode id and the country's
        // configured share URL.
        val urlWithMediaId = EpisodeAppUtils.getVodLink(mediagroupId, id, countryConfig.shareUrl)

        return EpisodeUiModel(
            isAdult = adult,
            itemInformation = itemInfo,
            itemDescription = itemDescription,
            imageModel = videoImageModel,
            itemStreamInformation = streamInfo,
            itemViewActions = actions,
            maxEpisodeProgress = maxEpisodeProgress,
            actionProgressData = actionProgressData,
            urlWithMediaId = urlWithMediaId,
            itemType = 1,
            isSelected = false,
            mediaGroupId = mediagroupId,
            mergedId = mergedId
        )
    }
}
