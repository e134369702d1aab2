/*
 * Turns one EpisodeUiModel into an EpisodeTile for a listing row, and since the class is itself a
 * function, invoke is its single entry point. invoke picks the title, description and image, and
 * for adult items it swaps real content for catalog placeholders. calculateProgress feeds both the
 * progress value and the watched label. resolveRecordingIcon, together with the replay and live
 * checks, fills up to three status icons that ActionMapper.buildBar turns into primary and
 * secondary lines. Those lines, the title and the description then also make up the accessibility
 * description.
 */
package app.mapping

import app.actions2.ActionMapper
import app.actions2.ActionMapper.ActionItem
import app.actions4.ActionType
import app.episodes.EpisodeUiModel
import app.metrics.CatalogTextProvider
import app.metrics.ConfigProvider
import app.model.media.RecordingStatusInformation
import app.permission.PermissionChecker
import app.player.position.PlaybackProgressCalculator
import app.tile.Tile.EpisodeTile
import app.tile.Tile.EpisodeTile.EpisodeImage
import app.tile.TileIcon
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import imageurl.ImageUrlBuilder
import images.ImageUrls
import text.StringFormatter

class ListingRowMapper(
    resourceDependencies: CatalogTextProvider,
    iconResourceProvider: ConfigProvider,
    textLinesBuilder: ActionMapper,
    permissionManager: PermissionChecker,
    imageServiceApi: ImageUrlBuilder,
    highResMatcher: StringFormatter
) : (EpisodeUiModel) -> EpisodeTile {

    private val resourceDependencies = resourceDependencies
    /**
     * Read once at construction; invoke uses this copy for the now, replay and restricted-title
     * text, while resolveRecordingIcon asks resourceDependencies for catalog text again on each
     * call.
     */
    private val resourceStrings = resourceDependencies.getCatalogText()
    private val iconResourceProvider = iconResourceProvider
    private val textLinesBuilder = textLinesBuilder
    private val permissionManager = permissionManager
    private val imageServiceApi = imageServiceApi
    private val resourceStatusLabeller = highResMatcher

    /**
     * Returns the recording status icon for a row, or null when no icon should show; the source of
     * the state depends on isParentalLocked.
     */
    private fun resolveRecordingIcon(episodeRow: RecordingStatusInformation): ActionItem.IconAction? {
        val recordingState: RecordingState?
        var result: ActionItem.IconAction? = null

        // When isParentalLocked is true, the structured recordingState is resolved; otherwise only
        // the legacy string is consulted.
        if (permissionManager.isParentalLocked()) {
            recordingState = RecordingState.resolveBy(episodeRow.recordingState)
            val catalogText = resourceDependencies.getCatalogText()
            when (recordingState) {
                RecordingState.PLANNED -> {
                    result = ActionItem.IconAction(TileIcon.TileStatus.PLANNED, catalogText.plannedText())
                }
                RecordingState.ONGOING -> {
                    result = ActionItem.IconAction(TileIcon.TileStatus.ONGOING, catalogText.ongoingText())
                }
                RecordingState.RECORDED -> {
                    result = ActionItem.IconAction(TileIcon.TileStatus.RECORDED, catalogText.recordedText())
                }
                RecordingState.PARTIALLY_RECORDED -> {
                    result = ActionItem.IconAction(TileIcon.TileStatus.PARTIALLY_RECORDED, catalogText.partiallyRecordedText())
                }
                // These four states share the FAILED icon with empty text, unlike the unlisted
                // states in else, which get failedText.
                RecordingState.FAILED, RecordingState.REPLACED,
                RecordingState.BLACKOUT,
                RecordingState.QUOTA_EXCEEDED -> {
                    result = ActionItem.IconAction(TileIcon.TileStatus.FAILED, "")
                }
                RecordingState.UNDEFINED -> {
                    result = null
                }
                else -> result = ActionItem.IconAction(TileIcon.TileStatus.FAILED, catalogText.failedText())
            }
        } else {
            val legacyState = episodeRow.legacyRecordingState
            // A null or empty legacy state leaves result null; of the matched keys only RECORDED
            // yields an icon, and PLANNED, ONGOING and PARTIALLY_RECORDED match but leave it null.
            if (!legacyState.isNullOrEmpty()) {
                when {
                    legacyState == RecordingState.PLANNED.stringKey -> {}
                    legacyState == RecordingState.ONGOING.stringKey -> {}
                    legacyState == RecordingState.PARTIALLY_RECORDED.stringKey -> {}
                    legacyState == RecordingState.RECORDED.stringKey -> {
                        result = ActionItem.IconAction(TileIcon.TileStatus.RECORDED, resourceDependencies.getCatalogText().recordedText())
                    }
                    legacyState == RecordingState.FAILED.stringKey -> {
                        result = null
                    }
                    else -> result = null
                }
            }
        }

        return result
    }

    /**
     * Returns 0 to 100 for the tile's progress; adult items and rows without a matching bookmark
     * give 0.
     */
    private fun calculateProgress(item: EpisodeUiModel): Int {
        if (item.isAdult) {
            return 0
        } else {
            val bookmarksMap = item.bookmarks
            // Type 0 reads the LISTING bookmark and any other type reads the MEDIAITEM one.
            val itemType = if (item.type == 0) ActionType.LISTING
                else ActionType.MEDIAITEM
            val bookmark = if (bookmarksMap.isEmpty()) null else bookmarksMap[itemType]
            val model = item.paddingModel
            val duration = item.duration
            val calculator = PlaybackProgressCalculator()
            // Computed even when bookmark is null; the when below discards it in that case.
            val progress = calculator.calculateProgressPercent(bookmark, duration, model.prePadding)
            // Order matters because completed wins: isWatched true and isCompleted true gives 100,
            // isWatched true with isCompleted false gives the calculator's percent, and neither
            // flag set gives 0.
            return when {
                bookmark == null -> 0
                bookmark.isWatched && !bookmark.isCompleted -> progress
                bookmark.isCompleted -> 100
                else -> 0
            }
        }
    }

    override fun invoke(item: EpisodeUiModel): EpisodeTile {
        val title = if (item.isAdult) { resourceDependencies.getAdultTitle() } else { item.itemInformation.title }
        val descriptionText = if (item.isAdult) { resourceDependencies.getAdultDescription() } else { item.itemInformation.description }
        val primaryText = ActionItem.TextAction.PrimaryTextAction(descriptionText)
        val intentImage = item.imageModel.intentImage
        val image: EpisodeImage
        // Image choice in priority order: adult placeholder, then the intent image if one exists,
        // then the poster, then a linear placeholder.
        if (item.isAdult) {
            val configFlags = iconResourceProvider.flags
            image = EpisodeImage.EpisodeImagePlaceholder(true, configFlags.adultHorizontal)
        } else {
            if (intentImage != null) {
                val configFlags = iconResourceProvider.flags
                val intents = intentImage.intents
                if (intents == null || intents.isEmpty()) {
                    image = EpisodeImage.EpisodeImagePlaceholder(true, configFlags.linearHorizontal)
                } else {
                    val imageUrls = ArrayList<String>()
                    // Only episodeStill and posterTile intents produce URLs; other intents and
                    // empty URLs are skipped, so imageUrls can end up empty and still become an
                    // EpisodeImageIntent.
                    for (intent in intents) {
                        val url = if ("episodeStill" == intent) {
                            resourceStatusLabeller.buildLabel(4, ImageUrls.buildEpisodesUrl(imageServiceApi, intentImage.imageId, intent))
                        } else if ("posterTile" == intent) {
                            resourceStatusLabeller.buildTitle(2, ImageUrls.buildEpisodesUrl(imageServiceApi, intentImage.imageId, intent, null, null, null, null, 50))
                        } else {
                            null
                        }
                        if (!url.isNullOrEmpty()) {
                            imageUrls.add(url)
                        }
                    }
                    image = EpisodeImage.EpisodeImageIntent(imageUrls, configFlags.linearHorizontal)
                }
            } else {
                // With no intent image the poster decides; notLive and the blur flag go into the
                // default image, and an empty poster falls back to the placeholder.
                val notLive = !item.itemDescription.timeDetails.isLive()
                val configFlags = iconResourceProvider.flags
                val imageModel = item.imageModel
                image = if (imageModel.poster.length > 0) {
                    EpisodeImage.EpisodeImageDefault(notLive, imageModel.isBlurred, imageModel.poster, configFlags.linearHorizontal)
                } else {
                    EpisodeImage.EpisodeImagePlaceholder(true, configFlags.linearHorizontal)
                }
            }
        }
        var progress = calculateProgress(item)
        val statusText: String?
        if (!item.isAdult) {
            if (!item.isGoPlayable && item.actions.items.isEmpty()) {
                statusText = resourceDependencies.getUnavailableText()
            } else if (calculateProgress(item) == 100) {
                statusText = resourceDependencies.getWatchedText()
            } else {
                statusText = null
            }
        } else {
            statusText = null
        }
        // Adult items are never playable, whatever isPlayable says.
        val playable = (!item.isAdult && item.isPlayable)

        val thirdParty = item.actions.thirdPartyAction
        val rightsDetails = thirdParty.listingTimeDetails
        // Third-party playback counts only with the flag set, time details present and not in the
        // future.
        val thirdPartyAvailable = (thirdParty.isThirdPartyAvailable && rightsDetails != null && !rightsDetails.isFuture)

        var iconAction1: ActionItem.IconAction? = null
        var iconAction2: ActionItem.IconAction? = null
        var iconAction3: ActionItem.IconAction? = null

        // Type 5 gets recording and NOW icons; type 0 puts a replay icon between those two; all
        // other types pass no icons.
        when (item.type) {
            5 -> {
                iconAction1 = resolveRecordingIcon(item.recordingStatusInformation)
                iconAction2 = if (item.itemDescription.timeDetails.isLive()) ActionItem.IconAction(TileIcon.TileStatus.NOW, resourceStrings.nowText()) else null
            }
            0 -> {
                iconAction1 = resolveRecordingIcon(item.recordingStatusInformation)
                when (item.itemInformation.replayIcon) {
                    (ReplayIcon.NORMAL) -> { iconAction2 = ActionItem.IconAction(TileIcon.TileStatus.REPLAY_NORMAL, resourceStrings.replayText()) }
                    (ReplayIcon.GREYED_OUT) -> { iconAction2 = ActionItem.IconAction(TileIcon.TileStatus.REPLAY_GREYED_OUT, resourceStrings.replayText()) }
                    else -> { iconAction2 = null }
                }
                iconAction3 = if (item.itemDescription.timeDetails.isLive()) { ActionItem.IconAction(TileIcon.TileStatus.NOW, resourceStrings.nowText()) } else { null }
            }
            else -> {}
        }

        // buildBar combines the description text, media content and icons into the primary and
        // secondary lines and the icon description used below.
        val iWasHereTextLines = textLinesBuilder.buildBar(primaryText, item.itemInformation.mediaContent, null,
            null, iconAction1, iconAction2, iconAction3)

        var displayDescription = descriptionText ?: ""
        var str = resourceStrings
        // Playable rows show the description passed through getRestrictedTitle; others show it
        // unchanged, with null becoming an empty string.
        if (playable) {
            displayDescription = str.getRestrictedTitle(displayDescription)
        }
        val images = iWasHereTextLines.iconsDescription
        val descr = iWasHereTextLines.secondary.let { it?.text } ?: ""
        // Each null part becomes an empty string, so the accessibility text is built even when
        // title, description or icons are missing.
        val description = resourceStrings.buildAccessibilityDescription(descriptionText ?: "", images ?: "", descr ?: "", title ?: "")

        val result = EpisodeTile(image, progress, statusText, iWasHereTextLines.primary,
            iWasHereTextLines.secondary, title, playable, thirdPartyAvailable, displayDescription, description)

        return result
    }
}
