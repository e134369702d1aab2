/*
 * Drives a search screen. performSearch starts a search through the injected source and restarts
 * the recent-searches task, and two inner subscribers turn their results into LiveEvent updates
 * that the view reads through searchModel and searchState. SearchResultObserver appends a later
 * OESP page to the model already shown. Both observers maintain emptySearchModel, which joins
 * recent searches from one task with popular searches carried in search results. searchParams
 * holds the latest request and decides how results and errors are treated, and execute removes all
 * subscribers from both tasks.
 */
package garrinix.search

import androidx.lifecycle.LiveData

import app.data.repository.GarriNixSearchSource
import app.livedata.StagedAction
import app.task.BaseSubscriber
import app.task.CancellableTask
import app.task.Subscriber
import app.viewmodel.LiveEvent

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException

import com.ralrevex.orionandroid.model.http.RequestError
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchEmptyModel
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchResultListModel

import org.koin.core.KoinComponent
import org.koin.core.inject

import app.search.data.SearchRepository

import n2.r

class GarriNixSearchViewModel(
        private val popularSearchRepository: SearchRepository
) : StagedAction(), KoinComponent {

    private val searchServiceLazy: Lazy<GarriNixSearchSource> = inject()

    private val searchResultObserver = SearchResultObserver()
    private val recentSearchesObserver = RecentSearchesObserver()
    private val searchModelData = LiveEvent<GarriNixSearchModel>()
    private val searchErrorData = LiveEvent<SearchErrorModel>()
    /**
     * Created and subscribed once at construction; performSearch subscribes the same observer
     * again and restarts this task on every search.
     */
    private val recentSearchesSource: CancellableTask<List<IGarriNixSearchResultModel>> = searchServiceLazy.value.getRecentSearches().apply {
        subscribe(recentSearchesObserver)
    }

    /**
     * Only the latest search task is kept; performSearch detaches the observer from the previous
     * one but does not otherwise stop it.
     */
    private var searchSubscription: CancellableTask<GarriNixSearchModel>? = null
    /**
     * Either list may arrive first, so whichever observer runs first creates this model with the
     * other list empty.
     */
    private var emptySearchModel: GarriNixSearchEmptyModel? = null
    private var searchParams: GarriNixSearchParams? = null

    val searchModel: LiveData<GarriNixSearchModel> = r<GarriNixSearchModel>().apply {
        c(searchModelData, SearchModelObserver(this))
    }

    val searchState: LiveData<SearchErrorModel> = r<SearchErrorModel>().apply {
        c(searchErrorData, SearchErrorObserver(this))
    }

    override fun execute() {
        searchSubscription?.unsubscribeAll()
        recentSearchesSource.unsubscribeAll()
    }

    fun performSearch(searchParams: GarriNixSearchParams) {
        this.searchParams = searchParams
        // Detaching first keeps a late result from the previous search out of searchModelData.
        searchSubscription?.unsubscribe(searchResultObserver)
        recentSearchesSource.subscribe(recentSearchesObserver)

        val subscription = searchServiceLazy.value.searchPopular(searchParams, popularSearchRepository)
        // The observer is attached before restart, so it is in place when the task runs.
        subscription.subscribe(searchResultObserver)
        subscription.restart()
        recentSearchesSource.restart()

        searchSubscription = subscription
    }

    private inner class SearchResultObserver : Subscriber<GarriNixSearchModel> {
        override fun onResult(result: GarriNixSearchModel) {
            val searchParams = searchParams
            val model = searchModelData.value
            val newModel: GarriNixSearchModel
            // With no current model or no params, the result replaces everything.
            if (model == null || searchParams == null) {
                newModel = result
            } else {
                // a further OESP page is appended to the results already shown
                newModel = if (searchParams is GarriNixSearchParams.Oesp && searchParams.offset > 0) {
                    // For example, 20 shown items plus a page of 10 give 30; loadedItemsCount and
                    // isAllItemsLoaded come from the new page and default to 0 and true when the
                    // page has no OESP part.
                    val searchResult: MutableList<IGarriNixSearchResultModel> = model.oespSearch?.searchResultList?.toMutableList() ?: mutableListOf()
                    val newSearchResult = result.oespSearch?.searchResultList ?: emptyList()
                    searchResult.addAll(newSearchResult)
                    model.copy(oespSearch = GarriNixSearchResultListModel(
                            loadedItemsCount = result.oespSearch?.loadedItemsCount ?: 0,
                            searchResultList = searchResult,
                            isAllItemsLoaded = result.oespSearch?.isAllItemsLoaded ?: true))
                } else {
                    result
                }
            }

            // Popular searches from the result replace the stored ones while known recent searches
            // are kept, and the joined model is posted in place of the result's own emptySearch.
            newModel.emptySearch?.let { emptyModel ->
                emptySearchModel?.let {
                    emptySearchModel = it.copy(popularSearches = emptyModel.popularSearches)
                } ?: let {
                    emptySearchModel = GarriNixSearchEmptyModel(
                            recentSearches = emptyList(),
                            popularSearches = emptyModel.popularSearches)
                }

                searchModelData.value = newModel.copy(emptySearch = emptySearchModel)
            } ?: let {
                searchModelData.value = newModel
            }
        }

        override fun onError(e: Throwable?) {
            // The current model is attached only for pagination requests, so the view can keep the
            // pages already loaded; otherwise it is null.
            val lastSearchModel = searchParams?.takeIf { it.isPaginationRequest() }?.let { searchModel.value }
            if (e is IOStatusException) {
                // A null exception message becomes an empty string.
                val error = RequestError(e.host, e.encodedPath, e.statusCode, e.message ?: "")
                searchErrorData.value = SearchErrorModel(error, lastSearchModel)
            } else {
                searchErrorData.value = SearchErrorModel(null, lastSearchModel)
            }
        }
    }

    private inner class RecentSearchesObserver : BaseSubscriber<List<IGarriNixSearchResultModel>>() {

        /**
         * Keeps any popular searches already known and replaces only the recent ones.
         */
        override fun onResult(result: List<IGarriNixSearchResultModel>) {
            emptySearchModel?.let {
                emptySearchModel = it.copy(recentSearches = result)
            } ?: let {
                emptySearchModel = GarriNixSearchEmptyModel(recentSearches = result, popularSearches = emptyList())
            }

            // For other params the list is only stored; it reaches the view later through the
            // emptySearch merge in SearchResultObserver.
            if (searchParams is GarriNixSearchParams.Empty) {
                searchModelData.value = GarriNixSearchModel(emptySearch = emptySearchModel)
            }
        }
    }
}
