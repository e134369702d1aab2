/*
 * Builds a recording summary for a rerun listing. It first loads the listing details, then
 * concurrently checks whether the listing is a rerun and queries a summary by listing id. If that
 * query finds no row, it falls back to the first summary for the listing's title id. That fallback
 * is ordered by start time ascending when the last sync time is before the broadcast time, and
 * descending otherwise. Without details, the result is null.
 */
package app.dvr

import app.time.TimeUtils
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class RerunSummaryCoroutine(
    private val rerunsExecutable: RecordingSummaryExecutable.RecordingSummaryForRerunsExecutable,
    private val summaryExecutable: RecordingSummaryExecutable
) {
    suspend operator fun invoke(scope: CoroutineScope): NdvrRecordingSummary? {
        val listingId = rerunsExecutable.listingDescription.listingId
        // Any exception thrown while loading details is caught, and the method returns null.
        val details = runCatching {
            summaryExecutable.ListingDetailsExecutable(rerunsExecutable.listingDescription).execute()
        }.getOrNull() ?: return null
        val channelId = details.channelId
        val isRerunTask = scope.async {
            summaryExecutable.isRerun(channelId, listingId, details.startTime)
        }
        val summaryByListingIdCursorTask = scope.async {
            rerunsExecutable.getSummaryCursorByListingId(channelId, listingId)
        }
        val currentTime = summaryExecutable.clock.value.lastSyncTime

        val summaryCursor = summaryByListingIdCursorTask.await()
        val summaryByListingId = if (summaryCursor == null) {
            null
        } else {
            val isRerun = isRerunTask.await()
            val mapper = RecordingSummaryMapper(currentTime, details.title ?: "", isRerun)
            summaryCursor.use { cursor -> if (summaryCursor.moveToFirst()) mapper.invoke(cursor) else null }
        }
        if (summaryByListingId != null) {
            return summaryByListingId
        }

        // The title id is the listing id cut off before the character preceding "imi:"
        val listingTitleId = if (listingId == null) {
            ""
        } else {
            // For "abc:imi:1", indexOf returns 4, so endIndex is 3 and the title id is "abc". With
            // no "imi:", endIndex is -2 and the whole listing id is kept.
            val endIndex = listingId.indexOf("imi:") - 1
            if (endIndex > 0) listingId.substring(0, endIndex) else listingId
        }
        val ascending = TimeUtils.isBefore(currentTime, details.broadcastTime)
        val titleCursor = rerunsExecutable.getSummaryCursorByTitleId(channelId, listingTitleId, ascending)
            ?: return null
        val isRerun = isRerunTask.await()
        val mapper = RecordingSummaryMapper(currentTime, details.title ?: "", isRerun)
        return titleCursor.use { cursor -> if (titleCursor.moveToFirst()) mapper.invoke(cursor) else null }
    }
}
