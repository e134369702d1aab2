/*
 * Runs one search chosen by the subtype of the search params. Voice and Oesp params run their
 * search task, publish the raw result to subscribers, then return a copy whose entries carry watch
 * progress taken from the bookmarks the injected ResultFilter returns for that result list. Empty
 * params return a model holding whatever resultSource loads, and any other params give a default
 * model.
 */
package app.search

import app.bookmarks.model.Bookmark
import app.player.position.PlaybackProgressCalculator
import app.search.filter.ResultFilter
import app.search.source.ResultSource
import app.task.ThrowingTask
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchEmptyModel
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchResultListModel
import koin.scope.KoinComponent
import org.koin.core.inject
import garrinix.search.SearchResultBase
import garrinix.search.SearchResultModel

class GarriNixSearchTask(
        val searchParams: GarriNixSearchParams,
        private val resultSource: ResultSource?
) : ThrowingTask(), KoinComponent {

    /**
     * Koin's inject is lazy, so the filter is resolved only when a voice or Oesp search first
     * reads value.
     */
    private val resultFilter = inject<ResultFilter>()

    override fun executeChecked(): GarriNixSearchModel = when (searchParams) {
        is GarriNixSearchParams.Voice -> {
            val result = VoiceSearchTask(searchParams).execute()
            // Subscribers receive the result before progress is applied; only the returned model
            // carries progress.
            sendResultToSubscribers(GarriNixSearchModel(null, result, null))
            GarriNixSearchModel(null, applyPlaybackPositions(result, resultFilter.value.filter(result.searchResultList)), null)
        }
        is GarriNixSearchParams.Oesp -> {
            val result = GarriNixOespSearchTask(searchParams).execute()
            sendResultToSubscribers(GarriNixSearchModel(null, null, result))
            GarriNixSearchModel(null, null, applyPlaybackPositions(result, resultFilter.value.filter(result.searchResultList)))
        }
        is GarriNixSearchParams.Empty -> {
            // With a null resultSource, or a null load result, orEmpty supplies an empty list.
            val emptyState = GarriNixSearchEmptyModel(
                    emptyList(),
                    resultSource?.load(searchParams).orEmpty()
            )

            GarriNixSearchModel(emptyState, null, null)
        }
        else -> GarriNixSearchModel()
    }

    // Sets the watch progress on every result that has a matching bookmark.
    internal fun applyPlaybackPositions(listModel: GarriNixSearchResultListModel, bookmarks: List<Bookmark>): GarriNixSearchResultListModel {
        // For each result, the first bookmark whose itemId equals its eventId or its titleId wins;
        // results with no match are kept unchanged.
        val newList = listModel.searchResultList.map { ithinkAnalyticsSearchModel ->
            bookmarks
                    .firstOrNull { it.itemId == ithinkAnalyticsSearchModel.eventId || it.itemId == ithinkAnalyticsSearchModel.titleId }
                    ?.let {
                        // 1000L makes the product a Long, so 120 seconds gives 120000 ms.
                        val durationInMillis = ithinkAnalyticsSearchModel.durationInSeconds * 1000L
                        val progress = PlaybackProgressCalculator().calculateProgressPercent(it, durationInMillis, 0L)

                        // Only SearchResultBase entries are rebuilt with the progress; any other
                        // matched entry is returned as it was.
                        if (ithinkAnalyticsSearchModel is SearchResultBase) {
                            (ithinkAnalyticsSearchModel.newBuilder() as SearchResultModel.Builder).apply { this.progress = progress }.build()
                        } else {
                            null
                        } ?: ithinkAnalyticsSearchModel
                    }
                    ?: ithinkAnalyticsSearchModel

        }
        // copy replaces only the list and keeps every other field of the list model.
        return listModel.copy(searchResultList = newList)
    }

}
