/*
 * Turns one saved item into a SavedTile, taking one of two paths. Adult items get a placeholder
 * poster and a single fixed text bar. All other items get a title, a channel line, a details line,
 * recording-status and "now" icons, and a poster URL. The details line comes from a priority
 * chain: not playable, then watched, ongoing recording, planned recording, expiring soon, and
 * finally start date. Text comes from StringCatalog, poster flags from ConfigProvider, and times
 * from DateTimeFormatting and ClockService. ActionMapper assembles the bar, and the bar's texts
 * are joined again into the tile's description string.
 */
package app.cache

import app.actions2.ActionMapper
import app.actions2.ActionMapper.ActionItem.IconAction
import app.actions2.ActionMapper.ActionItem.TextAction
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel
import util2.DateUtils.calendarOf
import util2.DateUtils.daysBetween
import util2.DateUtils.getServerCalendar
import app.format.DateTimeFormatting
import app.metrics.ConfigProvider
import app.metrics.StringCatalog
import text.StringFormatter
import app.tile.Tile.SavedTile
import app.tile.TileIcon.TileStatus
import time.ClockService

class SavedItemMapper2(private val iconResourceProvider: ConfigProvider,
                       private val resourceDependencies: StringCatalog,
                       private val serverTime: ClockService,
                       private val highResMatcher: StringFormatter,
                       private val timeFormatter: DateTimeFormatting,
                       private val textLinesUtils: ActionMapper)
    : Function1<ISavedModel.ISavedItem, SavedTile> {

    /**
     * Inside with(item), bare names such as title, startTime and isWatched read the item's own
     * properties.
     */
    override fun invoke(item: ISavedModel.ISavedItem): SavedTile {
        return with(item) {
            // Both tile shapes receive these two catalog values unchanged.
            val noIcon = resourceDependencies.getContinueWatchingSection()
            val fallbackLabel = resourceDependencies.getContinueWatchingLabel()
            // The adult path reads nothing else from the item, so the item's title, poster,
            // progress and recording state never reach the tile.
            if (item.isAdult) {
                // adult trait
                val adultTextAction = TextAction.PrimaryTextAction(
                        resourceDependencies.getAdultTitle(), null, null, 6)
                val poster = SavedTile.SavedPoster.SavedPosterPlaceholder(
                        iconResourceProvider.flags.adult)
                val adultIcon = IconAction(TileStatus.ADULT,
                        resourceDependencies.getCatalogText().getAdultContentLabel())
                val barText = ActionMapper.createItem(textLinesUtils,
                        adultTextAction, adultIcon, false, 4)
                // Progress is fixed at 0. The secondary and tertiary bar slots stay null, and the
                // icon's description doubles as the tile description.
                SavedTile(poster, 0,
                        noIcon,
                        fallbackLabel,
                        barText, null, null, null,
                        adultIcon.description, 0)
            } else {
                // regular item
                // title
                val titleAction =
                        TextAction.PrimaryTextAction(title, true, null, 4)

                // channelTitle
                val channelTitleAction =
                        TextAction.SecondaryTextAction(channelTitle, null, 2)

                // data
                val statusDetails = ndvrRecordingState
                // The ongoing branch below also requires a non-empty statusDetails, so a resolved
                // ONGOING alone does not produce the NOW icon.
                val state = RecordingState.resolveBy(statusDetails)
                val mainDetailsAction: TextAction?
                val playableStatus: IconAction?
                if (!isGoPlayable) {
                    // Branch order decides precedence. For example, a watched item whose recording
                    // is ongoing shows the watched text and gets no NOW icon, because isWatched is
                    // tested first.
                    mainDetailsAction = TextAction.SecondaryTextAction(
                            resourceDependencies.getNonStreamableTileLabel(), null, 2)
                    playableStatus = null
                } else if (isWatched) {
                    mainDetailsAction = TextAction.SecondaryTextAction(
                            resourceDependencies.getWatchedStatus(), null, 2)
                    playableStatus = null
                } else if (state == RecordingState.ONGOING &&
                        !statusDetails.isNullOrEmpty()) {
                    playableStatus = IconAction(TileStatus.NOW,
                            resourceDependencies.getCatalogText().getNowLabel())
                    // A missing start or end time is formatted as 0L rather than skipped.
                    mainDetailsAction = TextAction.SecondaryTextAction(
                            timeFormatter.getTimeLabelFormatter().format(startTime
                                    ?: 0L) +
                                    " - " +
                                    timeFormatter.getTimeLabelFormatter().format(endTime ?: 0L), null, 2)
                } else {
                    playableStatus = null
                    // Every branch after the ongoing one leaves playableStatus null, so only
                    // ongoing recordings get the NOW icon.
                    if (state == RecordingState.PLANNED) {
                        mainDetailsAction = TextAction.SecondaryTextAction(
                                timeFormatter.getDateOnlyFormat()
                                        .format(startTime), null, 2)
                    } else {
                        // When daysBetween of the expiration calendar and the server calendar is
                        // under 14, the expiry text is shown in contrast style. For example, a
                        // result of 13 shows the expiry text, while 14 falls through to the start
                        // date.
                        if (daysBetween(calendarOf(expirationDate),
                                        getServerCalendar(serverTime)) < 14) {
                            mainDetailsAction = TextAction.ContrastTextAction(
                                    resourceDependencies.getExpireTime(
                                            expirationDate), null, 2)
                        } else if (startTime != null && startTime != 0L) {
                            // The start date is used only when startTime is present and non-zero;
                            // otherwise the item has no details line.
                            mainDetailsAction = TextAction.SecondaryTextAction(
                                    timeFormatter.getDateTimeFormat()
                                            .format(startTime), null, 2)
                        } else
                            mainDetailsAction = null
                    }
                }

                // status
                val status: IconAction? = if (!statusDetails.isNullOrEmpty()) {
                    // The state is resolved again here. Any state other than the four listed maps
                    // to FAILED, and no icon is built when statusDetails is null or empty.
                    when (RecordingState.resolveBy(statusDetails)) {
                        RecordingState.PLANNED -> IconAction(TileStatus.PLANNED,
                                resourceDependencies.getCatalogText().getPlannedText())
                        RecordingState.ONGOING -> IconAction(TileStatus.ONGOING,
                                resourceDependencies.getCatalogText().getOngoingText())
                        RecordingState.RECORDED -> IconAction(TileStatus.RECORDED,
                                resourceDependencies.getCatalogText().getRecordedText())
                        RecordingState.PARTIALLY_RECORDED -> IconAction(
                                TileStatus.PARTIALLY_RECORDED,
                                resourceDependencies.getCatalogText()
                                        .getPartiallyRecordedText())
                        else -> IconAction(TileStatus.FAILED,
                                resourceDependencies.getCatalogText().getFailedText())
                    }
                } else null

                // poster
                val poster = if (!posterUrl.isNullOrEmpty()) {
                    // An explicit poster URL wins. Next comes the portrait image passed through
                    // buildTitle, and with neither the poster is an empty string.
                    posterUrl
                } else if (!imageUrlPortrait.isNullOrEmpty()) {
                    highResMatcher.buildTitle(5,
                            imageUrlPortrait)
                } else ""

                // Non-adult tiles always carry the on-demand flag, whatever the recording state.
                val resPoster = SavedTile.SavedPoster.SavedPosterDefault(
                        poster, null,
                        iconResourceProvider.flags.onDemand, 2)
                // bar
                val bar = ActionMapper.buildBar(textLinesUtils,
                        titleAction,
                        channelTitleAction,
                        mainDetailsAction,
                        null, status, playableStatus, null, null, null, false, 968)

                // A watched item always reports 100 progress, whatever its stored value. Missing
                // bar lines become empty strings when the description text is built.
                SavedTile(resPoster,
                        // progress
                        if (isWatched) 100 else progress,
                        noIcon,
                        fallbackLabel,
                        bar.primary,
                        bar.secondary,
                        bar.tertiary,
                        null,
                        resourceDependencies.getCatalogText()
                                .getSavedTileText(
                                        bar.primary?.text ?: "",
                                        bar.secondary?.text ?: "",
                                        bar.iconsDescription,
                                        bar.tertiary?.text ?: ""), 0)
            }
        }
    }
}
