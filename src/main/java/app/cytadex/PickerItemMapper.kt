/*
 * Turns each picker source into one tile text line. VOD sources get a billing line showing a
 * duration, the remaining rental time or a price. Linear and recording sources get an airing-time
 * line with optional recording, replay and live icons, and OTT sources get nothing. Both broadcast
 * branches share buildTimeDetails, which anchors times to a clock value read once, and
 * recordingBadge, which maps a recording state to an icon and label. Koin resolves the count
 * provider, replay policy and clock lazily, so Koin must be running before the first invoke.
 */
package app.cytadex

import android.text.format.DateUtils
import app.details.viewmodel.BroadcastTimeRange
import app.dvr.RecordingSummaryExecutable
import app.format.DurationFormatter
import app.format.IsoDateFormatter
import app.format.PriceFormatter
import app.format.RelativeTimeFormatter
import app.metrics.ConfigProvider
import app.metrics.ConfigProvider.ConfigDrawables.DrawableState
import app.metrics.CountProvider
import app.metrics.StringCatalog
import app.replay3.ReplayAvailabilityPolicy
import app.tile.TileIcon
import app.tile.TileTextLine
import app.util.joinWithSpace
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.ListingTimeDetails
import com.ralrevex.orionandroid.model.base.RecordingDescription
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceEntitlementState
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource
import com.ralrevex.orionandroid.model.sharedobjects.PurchaseType
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import time.ClockService

/**
 * Maps a [PickerServiceSource] to a [TileTextLine] with optional
 * recording, replay and now icons.
 */
internal class PickerItemMapper(
    private val iconResourceProvider: ConfigProvider,
    private val resourceDependencies: StringCatalog,
) : (PickerServiceSource) -> TileTextLine?,
    KoinComponent {

    private val resourceLazy: Lazy<CountProvider> = inject()
    private val replayIconLazy: Lazy<ReplayAvailabilityPolicy> = inject()
    private val durationFormatter = DurationFormatter()
    private val dateParser = IsoDateFormatter()
    private val priceFormatter = PriceFormatter()
    private val airingDateFormatter = BroadcastTimeRange(1, 0, false)
    /**
     * The sync time is read once, on first use, and reused by every later invoke, so all tiles
     * from one mapper instance measure against the same moment.
     */
    private val clockLazy: Lazy<Long> = lazy {
        get<ClockService>().getLastSyncTime()
    }

    private fun getCommonResources(): CountProvider = resourceLazy.value

    override fun invoke(source: PickerServiceSource): TileTextLine? = when (source) {
        is PickerServiceSource.Vod -> {
            val billingData = when (source.type) {
                null -> null

                PurchaseType.SUBSCRIPTION -> {
                    // A missing duration becomes -1 and is passed to the formatter unchanged; if
                    // that yields empty text, the check at the end of this branch drops the tile.
                    val dur = source.durationInSeconds?.toLong() ?: -1L
                    Pair(durationFormatter.formatDuration(dur), getCommonResources().getMoonlight())
                }

                PurchaseType.TRANSACTION -> {
                    if (source.entitlementState == PickerServiceEntitlementState.ENTITLED) {
                        val endMs = dateParser.parseTimestamp(source.entitlementEnd ?: "")
                        // Remaining seconds are (end - clock) / 1000 with integer division, e.g.
                        // an end 90,500 ms after the clock gives 90; toInt then narrows the Long.
                        val dur = (endMs - clockLazy.value) / DateUtils.SECOND_IN_MILLIS
                        Pair(RelativeTimeFormatter().formatRelativeDuration(dur.toInt()), getCommonResources().getContrast())
                    } else {
                        // The minimum price is preferred over the plain price, and a comma becomes
                        // a dot so "4,99" parses as 4.99. Unparseable text or a missing currency
                        // yields null, and with null no tile is built.
                        val price = (source.minPriceDisplay ?: source.priceDisplay)
                            ?.let { it.replace(",", ".").toDoubleOrNull() }
                            ?.let { priceFormatter.formatPrice(it, source.currency ?: return@let null) }
                        price?.let { Pair(it, getCommonResources().getMoonlight()) }
                    }
                }
            }

            // Empty billing text is treated like no billing data, so invoke returns null for it
            // and for a null purchase type.
            billingData
                ?.takeIf { it.first.isNotEmpty() }
                ?.let { TileTextLine(it.first, it.second, 1, null, null, null, null, null, "") }
        }

        is PickerServiceSource.Linear -> {
            val eventId = source.eventId
            // A null or empty event id skips the recording lookup, so the tile has no recording
            // badge.
            val recordingInfo = if (eventId.isNullOrEmpty()) null
            else {
                recordingBadge(
                    RecordingSummaryExecutable(null, ListingDescription(eventId))
                )
            }
            // A missing duration counts as 0, so the computed start and end times are equal.
            val dur = source.durationInSeconds ?: 0
            val timeDetails = buildTimeDetails(dur, source.broadcastDate)

            // The formatter returns an interval type and optional text; type 4 adds a live icon
            // whose label is the now label joined with that text.
            val (brType, brText) = airingDateFormatter.format(
                timeDetails.startTime, timeDetails.endTime, dur
            )
            // interval type 4: the broadcast is airing now
            val nowIcon = if (brType == 4)
                TileIcon.DrawableIcon(
                    DrawableState.LIVE,
                    resourceDependencies.getCatalogText().getNowLabel().joinWithSpace(brText),
                )
            else null
            val airingText = brText ?: ""

            val lineText = airingText
            val lineColor = getCommonResources().getMoonlight()

            // The policy decides from the event's replay data and its time window. Only NORMAL and
            // GREYED_OUT map to a drawable; any other result leaves the replay icon out.
            val replayType = replayIconLazy.value.getReplayIconForEvent(
                source.eventReplay, timeDetails
            )
            val replayState = when (replayType) {
                ReplayIcon.NORMAL -> DrawableState.REPLAY_ACTIVE
                ReplayIcon.GREYED_OUT -> DrawableState.REPLAY_INACTIVE
                else -> null
            }
            val replayIcon = replayState?.let {
                val replayText =
                    if (timeDetails.isLive)
                        resourceDependencies.getCatalogText().getNowLabel()
                    else
                        resourceDependencies.getCatalogText().getReplayAvailableLabel()
                TileIcon.DrawableIcon(it, replayText)
            }

            // Arguments are positional: text, colour, 1, recording badge, replay icon, now icon,
            // then two nulls and an empty string.
            TileTextLine(lineText, lineColor, 1, recordingInfo, replayIcon, nowIcon, null, null, "")
        }

        is PickerServiceSource.Recording -> {
            // Mirrors the linear branch, but the badge is looked up by recording id and no replay
            // icon is ever added.
            val recordingId = source.recordingId
            val recordingInfo = if (recordingId.isNullOrEmpty()) null
            else {
                recordingBadge(
                    RecordingSummaryExecutable(RecordingDescription(recordingId), null)
                )
            }
            val dur = source.durationInSeconds ?: 0
            val timeDetails = buildTimeDetails(dur, source.broadcastDate)
            val (brType, brText) = airingDateFormatter.format(
                timeDetails.startTime, timeDetails.endTime, dur
            )
            // interval type 4: the broadcast is airing now
            val nowIcon = if (brType == 4)
                TileIcon.DrawableIcon(
                    DrawableState.LIVE,
                    resourceDependencies.getCatalogText().getNowLabel().joinWithSpace(brText))
            else null
            val airingText = brText ?: ""

            TileTextLine(airingText, getCommonResources().getMoonlight(), 1, recordingInfo, null, nowIcon, null, null, "")
        }

        is PickerServiceSource.Ott -> null
    }

    /**
     * Runs the summary executable in place and resolves its recording state, which may be null,
     * through resolveBy. UNDEFINED yields no icon. The four failure states share one drawable and
     * label; each other state pairs its own drawable with its own text.
     */
    private fun recordingBadge(
        executable: RecordingSummaryExecutable,
    ): TileIcon.ResourceIcon? {
        val state = executable.execute()?.recordingState
        val res = iconResourceProvider.values
        val str = resourceDependencies.getCatalogText()
        return when (RecordingState.resolveBy(state)) {
            RecordingState.UNDEFINED -> null
            RecordingState.PLANNED -> Pair(res.planned, str.getPlannedText())
            RecordingState.ONGOING -> Pair(res.defaultRecord, str.getOngoingText())
            RecordingState.RECORDED -> Pair(res.record, str.getRecordedText())
            RecordingState.PARTIALLY_RECORDED -> Pair(res.partially, str.getRecordingPartialLabel())
            RecordingState.FAILED, RecordingState.REPLACED,
            RecordingState.BLACKOUT, RecordingState.QUOTA_EXCEEDED ->
                Pair(res.failed, str.getRecordingFailedLabel())
        }?.let { TileIcon.ResourceIcon(it.first, it.second) }
    }

    private fun buildTimeDetails(durationInSeconds: Int, broadcastDate: String?): ListingTimeDetails {
        // SECOND_IN_MILLIS is a Long, so the product is Long, e.g. 3600 s becomes 3,600,000 ms
        // without Int overflow.
        val durationMs = durationInSeconds * DateUtils.SECOND_IN_MILLIS
        // A missing broadcast date puts the start at 0 ms. The end is start plus duration, and the
        // cached clock value is passed first.
        val start = broadcastDate?.let { dateParser.parseTimestamp(it) } ?: 0L
        return ListingTimeDetails(clockLazy.value, start, start + durationMs)
    }
}
