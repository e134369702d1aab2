/*
 * Turns one DVR recording item into a landscape tile for the editable watchlist. Each item falls
 * into one of three cases: a recording in progress, content the viewer may see, or adult content
 * that is blocked. The case sets the title, poster and extra text lines. The private helpers then
 * choose the status icons, and ActionMapper.buildBar merges them with the title lines into the
 * tile's texts and accessibility description. A channel logo URL and the device permission are
 * added last.
 */
package app.watchlist.edit

import app.actions2.ActionMapper
import app.actions2.ActionMapper.ActionItem.IconAction
import app.actions2.ActionMapper.ActionItem.TextAction.PrimaryTextAction
import app.actions2.ActionMapper.ActionItem.TextAction.SecondaryTextAction
import app.details.viewmodel.BroadcastTimeRange
import dvr.recording.DvrRecordingItem
import app.format.DateTimeFormatting
import imageurl.ImageUrlBuilder
import app.metrics.ConfigProvider
import app.metrics.StringCatalog
import app.permission.PermissionChecker
import app.player.position.PlaybackProgressCalculator
import text.StringFormatter
import app.tile.Tile.LandscapeTile
import app.tile.Tile.LandscapeTile.LandscapeImage
import app.tile.Tile.LandscapeTile.LandscapeImage.LandscapeImageDefault
import app.tile.Tile.LandscapeTile.LandscapeImage.LandscapeImagePlaceholder
import app.tile.TileInteractionState
import app.tile.TileIcon.TileStatus
import app.tile.TileTextLine
import com.ralrevex.orionandroid.model.dvr.RecordingState

internal class ListingTileMapper(
        private val textLinesUtils: ActionMapper,
        private val timeFormatter: DateTimeFormatting,
        private val airingDateFormatter: BroadcastTimeRange,
        private val resourceDependencies: StringCatalog,
        private val iconResourceProvider: ConfigProvider,
        private val imageServiceApi: ImageUrlBuilder,
        private val permissionManager: PermissionChecker,
        private val adultAllowed: Boolean,
        private val highResMatcher: StringFormatter) : (DvrRecordingItem) -> LandscapeTile {

    override fun invoke(item: DvrRecordingItem): LandscapeTile {
        // Stays 0 unless a recorded or partially recorded item computes a bookmark progress below.
        var progressPercent = 0
        // Content counts as blocked only when the item is adult and this mapper was built with
        // adultAllowed false.
        val isAdultUnavailable = item.isAdult && !adultAllowed
        val channelTitle = item.channelTitle

        val messages = resourceDependencies.getCatalogText()
        val labels = resourceDependencies.getMessages()
        val icons = iconResourceProvider.flags

        // In-progress items never get the adult icon, even when they are blocked.
        val adultIcon = if (isAdultUnavailable && !item.isInProgress) {
            IconAction(TileStatus.ADULT, messages.getAdultContentLabel())
        } else {
            null
        }

        // An unresolvable state simply matches none of the equality checks below.
        val resolvedState = RecordingState.resolveBy(item.recordingState)

        val primary: PrimaryTextAction
        val poster: LandscapeImage
        val secondary: SecondaryTextAction?
        val tetriary: TileTextLine?
        val quaternary: TileTextLine?

        when {
            // This case is checked before the adult test, so an in-progress item gets the generic
            // title and the placeholder poster whether or not it is adult.
            item.isInProgress -> {
                primary = PrimaryTextAction(labels.getAdultRecordingTitle(), null, null, 6)
                poster = LandscapeImagePlaceholder(icons.linearHorizontal)

                tetriary = when {
                    item.isRecording -> ActionMapper.createItem(textLinesUtils, SecondaryTextAction(messages.getRecordingInProgressLabel(), null, 2), null, false, 6)
                    else -> null
                }

                quaternary = null
                secondary = null
            }

            // Visible content: the real title, an image poster and up to three extra lines.
            !isAdultUnavailable -> {
                primary = PrimaryTextAction(item.title, false, null, 4)

                // For an ongoing single the time range's second value is shown; other singles show
                // the start date; shows and seasons show an episode count; other types get no
                // secondary line.
                secondary = when (item.type) {
                    "single" -> when (resolvedState) {
                        RecordingState.ONGOING -> {
                            val airDate = airingDateFormatter.format(item.startTime, item.endTime)
                            // A null range gives an empty string, so the line is still built.
                            val airTime = airDate?.second ?: ""
                            SecondaryTextAction(airTime, "")
                        }

                        else -> SecondaryTextAction(item.startTime?.let {
                            timeFormatter.getDateOnlyFormat().format(
                                it.toLong()
                            )
                        }, "")
                    }

                    "show", "season" -> {
                        val singleNumberOfEpisodes = resourceDependencies.getEpisodesCountText(item.numberOfEpisodes)
                        SecondaryTextAction(singleNumberOfEpisodes, "")
                    }

                    else -> null
                }

                // Any exception while building the URL or label falls back to the placeholder. The
                // image key is the image URL, or else the recording id.
                poster = runCatching {
                    when (item.type) {
                        "single", "season", "show" -> {
                            val url = imageServiceApi.buildUrl(item.imageUrl ?: item.recordingId ?: "", "replayTile", null, null, null, null, null, null)
                            LandscapeImageDefault(highResMatcher.buildLabel(6, url), icons.linearHorizontal)
                        }

                        else -> LandscapeImagePlaceholder(icons.linearHorizontal)
                    }
                }.getOrNull() ?: LandscapeImagePlaceholder(icons.linearHorizontal)

                // The isRecording test comes first, so a recording item shows the non-streamable
                // label and keeps 0 progress even when it is recorded.
                tetriary = when {
                    item.isRecording -> ActionMapper.createItem(textLinesUtils, SecondaryTextAction(labels.getNonStreamableLabel(), null, 2), null, false, 6)

                    resolvedState == RecordingState.PARTIALLY_RECORDED || resolvedState == RecordingState.RECORDED -> {
                        val bookmark = item.bookmark
                        // Duration is scaled by 1000 before use, so 3600 becomes 3,600,000 for the
                        // progress calculation.
                        val durationInMillis = item.duration * 1000L
                        // The watched line appears only when the bookmark is marked completed;
                        // progress is computed even when there is no bookmark.
                        val progressLine = if (bookmark?.isCompleted == true) ActionMapper.createItem(textLinesUtils,
                            SecondaryTextAction(resourceDependencies.getWatchedStatus(), null, 2), null, false, 6) else null
                        progressPercent = PlaybackProgressCalculator().calculateProgressPercent(
                            bookmark,
                            durationInMillis, 0)
                        progressLine
                    }

                    else -> null
                }

                // Unavailable items get the unsubscribed label as a fourth line.
                quaternary = when {
                    item.isAvailable -> null
                    else -> ActionMapper.createItem(textLinesUtils, SecondaryTextAction(labels.getUnsubscribedPosterLabel(), null, 2), null, false, 6)
                }
            }

            else -> {
                // Blocked adult items that are not in progress show only the adult title and the
                // adult placeholder poster.
                primary = PrimaryTextAction(labels.getAdultRecordingTitle(), null, null, 6)
                poster = LandscapeImagePlaceholder(icons.adultHorizontal)
                tetriary = null
                quaternary = null
                secondary = null
            }
        }

        // Icons are passed in a fixed order: adult, recording status, protected for a single, now,
        // protected for a show or season.
        val content = ActionMapper.buildBar(textLinesUtils,
            primary,
            secondary, null, null,
            adultIcon,
            activeRecordingsAction(item, messages, isAdultUnavailable),
            protectedIcon(item, messages),
            nowIcon(item, resolvedState, isAdultUnavailable, messages),
            protectedOnSeasonOrShowIcon(item, messages), false, 0)

        // If building the logo URL throws, the tile gets a null logo.
        val logoUrl = runCatching {
            imageServiceApi.buildUrl(item.stationServiceId, "channelLogo", "channel", null, null, null, null, null)
        }.getOrNull()

        val listingPrimary = content.primary
        val listingSecondary = content.secondary
        val accessibilityContent = content.iconsDescription
        val isDeviceAllowed = permissionManager.isDeviceAllowed
        val mode = TileInteractionState.DEFAULT

        // The buildBar result supplies the two text lines and the icon description; the
        // interaction mode is always DEFAULT.
        return LandscapeTile(
            logoUrl, channelTitle, poster,
            progressPercent, listingPrimary,
            listingSecondary, tetriary, quaternary,
            isDeviceAllowed, null, accessibilityContent, false, mode
        )
    }

    private fun protectedOnSeasonOrShowIcon(item: DvrRecordingItem, messages: StringCatalog.CatalogText): IconAction? {
        // This can only fire for shows and seasons, and protectedIcon only for singles, so at most
        // one PROTECTED icon is added.
        return if (item.isRecordable && (item.type == "season" || item.type == "show")) {
            IconAction(
                TileStatus.PROTECTED,
                messages.getAutoDeleteLabel()
            )
        } else {
            null
        }
    }

    private fun nowIcon(item: DvrRecordingItem, resolvedState: RecordingState?, isAdultUnavailable: Boolean,
                        messages: StringCatalog.CatalogText): IconAction? {
        // This is checked apart from isInProgress, so an in-progress single that is not blocked
        // can still show NOW.
        return if (item.type == "single" && resolvedState == RecordingState.ONGOING && !isAdultUnavailable) {
            IconAction(
                TileStatus.NOW,
                messages.getNowLabel()
            )
        } else {
            null
        }
    }

    private fun protectedIcon(item: DvrRecordingItem, messages: StringCatalog.CatalogText): IconAction? {
        // The PROTECTED icon for a recordable single uses the same auto-delete label as the show
        // or season variant.
        return if (item.type == "single" && item.isRecordable) {
            IconAction(
                TileStatus.PROTECTED,
                messages.getAutoDeleteLabel()
            )
        } else {
            null
        }
    }

    private fun activeRecordingsAction(item: DvrRecordingItem,
                                       messages: StringCatalog.CatalogText, isAdultUnavailable: Boolean): IconAction? {
        val iconStatusInfo = if (!isAdultUnavailable && item.type == "single") {
            // Any state other than the four listed, an unresolvable one included, shows the FAILED
            // icon; e.g. an unknown state string on a single maps to FAILED.
            when (RecordingState.resolveBy(item.recordingState)) {
                RecordingState.PLANNED -> TileStatus.PLANNED to messages.getPlannedText()
                RecordingState.ONGOING -> TileStatus.ONGOING to messages.getOngoingText()
                RecordingState.RECORDED -> TileStatus.RECORDED to messages.getRecordedText()
                RecordingState.PARTIALLY_RECORDED -> TileStatus.PARTIALLY_RECORDED to messages.getPartiallyRecordedText()
                else -> TileStatus.FAILED to messages.getFailedText()
            }
        } else {
            // Non-single items and blocked adult items get no status icon.
            null
        }

        val activeRecordings = if (iconStatusInfo != null) IconAction(
            iconStatusInfo.first,
            iconStatusInfo.second
        ) else null
        return activeRecordings
    }

}
