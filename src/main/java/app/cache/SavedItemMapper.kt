/*
 * Turns one saved item into a SavedTile, with one of two layouts chosen by appConfig.isLive().
 * Both layouts first replace adult items with a placeholder tile. They then pick a poster and
 * build title, secondary and contrast text plus status icons. These go through
 * ActionMapper.buildBar, and buildSavedTile finishes the tile with progress and a spoken
 * description. In both layouts a non-playable item gets the non-streamable label as its contrast
 * text, and the only state touched is a date format cached on timeFormatter.
 */
package app.cache

import app.actions2.ActionMapper
import app.actions2.ActionMapper.ActionItem.IconAction
import app.actions2.ActionMapper.ActionItem.TextAction
import app.availability.ItemAvailability
import app.details.viewmodel.BroadcastTimeRange
import app.format.DateTimeFormatting
import app.metrics.ConfigProvider
import app.metrics.StringCatalog
import app.session5.AccountCapabilities
import app.tile.Tile.SavedTile
import app.tile.Tile.SavedTile.SavedPoster
import app.tile.TileIcon.TileStatus
import app.tile.TileTextLines
import availability.AvailabilityFormatter
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel
import text.StringFormatter

/**
 * Implementing Function1 lets an instance be passed wherever a plain (ISavedItem) -> SavedTile
 * function is expected, for example to List.map.
 */
class SavedItemMapper(val appConfig: AccountCapabilities, val iconResourceProvider: ConfigProvider, val resourceDependencies: StringCatalog, val highResMatcher: StringFormatter, val timeFormatter: DateTimeFormatting, val textLinesUtils: ActionMapper) : Function1<ISavedModel.ISavedItem, SavedTile> {
    override fun invoke(item: ISavedModel.ISavedItem): SavedTile {
        if (appConfig.isLive()) {
            // These strings are read before the adult check because both the adult placeholder and
            // the normal tile carry them.
            val adultTitle = resourceDependencies.getContinueWatchingSection()
            val adultSubtitle = resourceDependencies.getContinueWatchingLabel()

            // An adult item returns at once, so none of its poster, text or progress reaches the
            // tile.
            if (item.isAdult) {
                return createAdultItem(adultTitle, adultSubtitle)
            }

            // The live layout prefers the portrait image, run through buildTitle, and falls back
            // to posterUrl only when the portrait URL is null or empty.
            val poster = if (item.imageUrlPortrait.isNullOrEmpty()) item.posterUrl
            else highResMatcher.buildTitle(
                5, item.imageUrlPortrait
            )
            val title = TextAction.PrimaryTextAction(item.title, true, null, 4)
            val catalogText = resourceDependencies.getCatalogText()
            // These are declared without values so Kotlin's definite-assignment check forces every
            // branch below to set each one; contrastText stays var because the non-playable
            // override may replace it.
            val secondaryText: TextAction.SecondaryTextAction?
            var contrastText: TextAction?
            val savedPoster: SavedPoster.SavedPosterDefault
            val statusIcon: IconAction?
            val nowIcon: IconAction?

            if (item.isTvod) {
                // A TVOD item shows its price as contrast text and shows series and episode only
                // for series; it never gets a status or NOW icon.
                val priceText = ItemAvailability.getPriceText(item)
                secondaryText = when {
                    item.isSeries -> TextAction.SecondaryTextAction(
                        resourceDependencies.getSeriesFormat(
                            item.seriesNumber, item.seriesEpisodeNumber
                        ), null, 2
                    )
                    else -> null
                }
                contrastText = TextAction.ContrastTextAction(priceText, null, 2)
                savedPoster = SavedPoster.SavedPosterDefault(
                    poster, null, iconResourceProvider.flags.onDemand, 2
                )
                statusIcon = null
                nowIcon = null
            } else {
                // The remaining-availability text is computed for every non-TVOD item but only the
                // replay branch reads it.
                val remaining = AvailabilityFormatter().formatRemainingWithin(item.expirationDate, 3)
                if (item.replayIcon.isReplayAvailable) {
                    val replayLabel = catalogText.getReplayLabel()
                    val slot = BroadcastTimeRange(0, 0, false).format(item.startTime, item.endTime)
                    // slot type 4 marks a broadcast that is on air now
                    val isOnNow = slot?.first == 4
                    // The replay icon needs the item to be go-playable and its replayIcon to be
                    // NORMAL or GREYED_OUT; any other value gives no icon even though replay is
                    // available.
                    statusIcon = when {
                        item.isGoPlayable -> when (item.replayIcon) {
                            ReplayIcon.NORMAL -> IconAction(TileStatus.REPLAY_NORMAL, replayLabel)
                            ReplayIcon.GREYED_OUT -> IconAction(TileStatus.REPLAY_GREYED_OUT, replayLabel)
                            else -> null
                        }
                        else -> null
                    }
                    nowIcon = when {
                        isOnNow -> IconAction(TileStatus.NOW, catalogText.getNowLabel())
                        else -> null
                    }
                    secondaryText = TextAction.SecondaryTextAction(item.channelTitle, null, 2)
                    // Precedence is remaining time, then the on-air slot text, then the airing
                    // date; an on-air item that also expires soon shows the remaining time.
                    contrastText = when {
                        remaining.isNotEmpty() -> TextAction.ContrastTextAction(remaining, remaining)
                        isOnNow -> TextAction.SecondaryTextAction(slot?.second, null, 2)
                        else -> TextAction.SecondaryTextAction(item.airingDate, null, 2)
                    }
                    savedPoster = SavedPoster.SavedPosterDefault(
                        poster, null, iconResourceProvider.flags.linear, 2
                    )
                } else if (!item.ndvrRecordingId.isNullOrEmpty()) {
                    val recordingState = item.ndvrRecordingState
                    // The recording icon is set only when a state string exists, and any ordinal
                    // past 3 falls to FAILED.
                    statusIcon = if (!recordingState.isNullOrEmpty()) {
                        // ordinals in RecordingState's declaration order
                        when (RecordingState.resolveBy(recordingState).ordinal) {
                            0 -> IconAction(TileStatus.PLANNED, catalogText.getPlannedText())
                            1 -> IconAction(TileStatus.ONGOING, catalogText.getOngoingText())
                            2 -> IconAction(TileStatus.RECORDED, catalogText.getRecordedText())
                            3 -> IconAction(TileStatus.PARTIALLY_RECORDED, catalogText.getPartiallyRecordedText())
                            else -> IconAction(TileStatus.FAILED, catalogText.getFailedText())
                        }
                    } else {
                        null
                    }
                    savedPoster = SavedPoster.SavedPosterDefault(
                        poster, null, iconResourceProvider.flags.linear, 2
                    )
                    secondaryText = TextAction.SecondaryTextAction(item.channelTitle, null, 2)
                    // Only an ONGOING recording gets the NOW icon and a start–end time range, and
                    // a missing start or end time is formatted as 0L.
                    when (RecordingState.resolveBy(recordingState)) {
                        RecordingState.ONGOING -> {
                            nowIcon = IconAction(TileStatus.NOW, catalogText.getNowLabel())
                            contrastText = TextAction.SecondaryTextAction(
                                "${timeFormatter.formatShortTime(item.startTime ?: 0L)} - ${timeFormatter.formatShortTime(item.endTime ?: 0L)}", null, 2
                            )
                        }
                        else -> {
                            // The date-only format is built once and stored back on timeFormatter,
                            // so later tiles reuse it; this is state shared with every other user
                            // of that formatter.
                            var dateFormat = timeFormatter.dateOnlyFormat
                            if (dateFormat == null) {
                                dateFormat = timeFormatter.createFormat(timeFormatter.resourceDependencies.getDatePattern())
                                timeFormatter.dateOnlyFormat = dateFormat
                            }
                            contrastText = TextAction.SecondaryTextAction(dateFormat.format(item.startTime), null, 2)
                            nowIcon = null
                        }
                    }
                } else {
                    // Remaining non-TVOD items are on-demand: series show series and episode,
                    // others show the provider title, with no contrast text or icons.
                    secondaryText = when {
                        item.isSeries -> TextAction.SecondaryTextAction(
                            resourceDependencies.getSeriesFormat(
                                item.seriesNumber, item.seriesEpisodeNumber
                            ), null, 2
                        )
                        else -> TextAction.SecondaryTextAction(item.providerTitle, null, 2)
                    }
                    contrastText = null
                    savedPoster = SavedPoster.SavedPosterDefault(
                        poster, null, iconResourceProvider.flags.onDemand, 2
                    )
                    statusIcon = null
                    nowIcon = null
                }
            }
            // This runs after every branch, so for a non-playable item it overrides price,
            // remaining time, time range and date alike.
            if (!item.isGoPlayable) {
                contrastText = TextAction.SecondaryTextAction(resourceDependencies.getNonStreamableTileLabel(), null, 2)
            }
            val textLines = ActionMapper.buildBar(
                textLinesUtils, title, secondaryText, contrastText, null, statusIcon, nowIcon, null, null, null, false, 968
            )
            return buildSavedTile(savedPoster, textLines, item, adultTitle, adultSubtitle, catalogText)
        } else {
            // The second layout repeats the adult short-circuit with the same section strings.
            val adultTitle = resourceDependencies.getContinueWatchingSection()
            val adultSubtitle = resourceDependencies.getContinueWatchingLabel()

            if (item.isAdult) {
                return createAdultItem(adultTitle, adultSubtitle)
            }

            // Unlike the live layout, the replay icon here ignores isGoPlayable and depends only
            // on replayIcon.
            val replayStatus = when (item.replayIcon) {
                ReplayIcon.NORMAL -> IconAction(TileStatus.REPLAY_NORMAL, resourceDependencies.getCatalogText().getReplayLabel())
                ReplayIcon.GREYED_OUT -> IconAction(TileStatus.REPLAY_GREYED_OUT, resourceDependencies.getCatalogText().getReplayLabel())
                else -> null
            }
            val title = TextAction.PrimaryTextAction(item.title, true, null, 4)
            val latestBroadcastStartTime = item.latestBroadcastStartTime
            val series = item.isSeries
            val replayAvailable = item.replayIcon.isReplayAvailable
            // A start time of zero or less counts as no latest broadcast.
            val hasLatestBroadcast = latestBroadcastStartTime != null && latestBroadcastStartTime > 0L
            val remaining = AvailabilityFormatter().formatRemainingWithin(item.expirationDate, 3)
            val secondaryText: TextAction.SecondaryTextAction?
            var contrastText: TextAction.SecondaryTextAction?
            if (!replayAvailable && !hasLatestBroadcast && remaining.isEmpty()) {
                secondaryText = if (series) {
                    val seriesEpisodeNumber = item.seriesEpisodeNumber
                    val seriesNumber = item.seriesNumber
                    if (seriesNumber.isNotEmpty() && seriesEpisodeNumber.isNotEmpty()) {
                        TextAction.SecondaryTextAction(resourceDependencies.getSeriesFormat(seriesNumber, seriesEpisodeNumber), null, 2)
                    } else {
                        null
                    }
                } else {
                    null
                }
                contrastText = null
            } else {
                // Otherwise the provider title is shown if non-empty, and contrast text prefers
                // remaining time over the latest broadcast date.
                val providerTitle = item.providerTitle
                secondaryText = if (!providerTitle.isNullOrEmpty()) TextAction.SecondaryTextAction(providerTitle, null, 2) else null
                contrastText = when {
                    remaining.isNotEmpty() -> TextAction.SecondaryTextAction(remaining, remaining)
                    // This date format is created on every call rather than cached like the
                    // recording one.
                    hasLatestBroadcast -> TextAction.SecondaryTextAction(
                        timeFormatter.createFormat(resourceDependencies.getLatestBroadcastStartNoTime()).format(latestBroadcastStartTime), null, 2
                    )
                    else -> null
                }
            }
            // The non-playable label overrides whatever contrast text was chosen above.
            if (!item.isGoPlayable) {
                contrastText = TextAction.SecondaryTextAction(resourceDependencies.getNonStreamableTileLabel(), null, 2)
            }
            // Poster order is the reverse of the live layout: posterUrl first, then the portrait
            // through buildTitle, else an empty string.
            val posterUrl = item.posterUrl
            val poster = if (!posterUrl.isNullOrEmpty()) {
                item.posterUrl
            } else {
                val imageUrlPortrait = item.imageUrlPortrait
                if (!imageUrlPortrait.isNullOrEmpty()) highResMatcher.buildTitle(5, item.imageUrlPortrait) else ""
            }
            // Replayable items take the linear flag and all others the on-demand flag.
            val imageWidth = if (replayAvailable) iconResourceProvider.flags.linear else iconResourceProvider.flags.onDemand
            val savedPoster = SavedPoster.SavedPosterDefault(poster, null, imageWidth, 2)
            val textLines = ActionMapper.buildBar(
                textLinesUtils, title, secondaryText, contrastText, null, null, replayStatus, null, null, null, false, 984
            )
            return buildSavedTile(savedPoster, textLines, item, adultTitle, adultSubtitle, resourceDependencies.getCatalogText())
        }
    }

    /**
     * Missing text lines become empty strings in the spoken description. Progress is forced to 100
     * for watched items, so a watched item at progress 40 shows 100.
     */
    private fun buildSavedTile(poster: SavedPoster, textLines: TileTextLines, item: ISavedModel.ISavedItem, adultTitle: String, adultSubtitle: String, catalogText: StringCatalog.CatalogText): SavedTile {
        val firstText = textLines.primary?.text ?: ""
        val secondText = textLines.secondary?.text ?: ""
        val thirdText = textLines.tertiary?.text ?: ""
        val contentDescription = catalogText.getSavedTileText(firstText, secondText, textLines.iconsDescription, thirdText)
        return SavedTile(
            poster, if (item.isWatched) 100 else item.progress, adultTitle, adultSubtitle,
            textLines.primary, textLines.secondary, textLines.tertiary, null, contentDescription, 0
        )
    }

    /**
     * The adult tile has a placeholder poster, the adult title with an ADULT icon, and progress 0.
     * The icon's description serves as the tile's spoken description.
     */
    fun createAdultItem(adultTitle: String, adultSubtitle: String): SavedTile {
        return TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null, 6).let { adultTitleText ->
            val poster = SavedPoster.SavedPosterPlaceholder(iconResourceProvider.flags.adult)
            val adultStatus = IconAction(
                TileStatus.ADULT, resourceDependencies.getCatalogText().getAdultContentLabel()
            )
            SavedTile(
                poster, 0, adultTitle, adultSubtitle,
                ActionMapper.createItem(textLinesUtils, adultTitleText, adultStatus, false, 4), null, null, null, adultStatus.description, 0
            )
        }
    }
}
