/*
 * Runs searches through SearchRepository and publishes the results and errors as LiveData, merging
 * recent and popular searches into a cached SearchEmptyModel. The constructor subscribes a
 * RecentSearchesObserver to the repository's recent-searches task and hands each private
 * MutableLiveData a forwarder, whose mediator becomes the public modelLiveData or errorLiveData.
 * Each search() call detaches the result observer from the previous search task, subscribes it to
 * a new task and starts it, and restarts the recent-searches task when the query is empty. Both
 * observers write into the shared cachedResults and post to searchModelLiveData. execute() calls
 * unsubscribeAll on both tasks.
 */
package app.search5;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.model.http.RequestError;
import com.ralrevex.orionandroid.model.belridor.SearchItem;
import com.ralrevex.orionandroid.model.belridor.SearchParams;

import java.util.List;

import app.livedata.StagedAction;
import app.task.BaseSubscriber;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;

import n2.r;

import search.model.SearchEmptyModel;
import search.model.SearchErrorModel;
import search.model.SearchModel;

import search3.SearchRepository;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class SearchViewModel extends StagedAction implements zg0.d_2 {
    /**
     * Holds what nc0.a.k1 returns for a function that asks koinScope for a SearchRepository;
     * getValue() is called each time the repository is needed.
     */
    public final ff0.c_2 repositoryLazy;
    /**
     * Written with postValue, which may be called from any thread; readers use modelLiveData,
     * which the constructor builds on top of this field.
     */
    public final MutableLiveData<SearchModel> searchModelLiveData = new MutableLiveData<SearchModel>();
    public final MutableLiveData<SearchErrorModel> searchErrorLiveData = new MutableLiveData<SearchErrorModel>();
    public final LiveData<SearchModel> modelLiveData;
    public final LiveData<SearchErrorModel> errorLiveData;
    public final SearchResultObserver searchResultObserver;
    public final RecentSearchesObserver recentSearchesObserver;
    public final CancellableTask<List<SearchItem>> recentSearchesSource;
    /**
     * Shared cache of recent and popular searches; it is null until either observer gets its first
     * result, and after that each observer stores a fresh copy.
     */
    public SearchEmptyModel cachedResults;
    /**
     * Last params passed to search(); RecentSearchesObserver reads it to decide whether to
     * publish, and posts nothing while it is null.
     */
    public SearchParams searchParams;
    /**
     * Task of the latest search; null until the first search() call.
     */
    public CancellableTask<SearchModel> searchSubscription;

    public SearchViewModel() {
        searchResultObserver = new SearchResultObserver();
        recentSearchesObserver = new RecentSearchesObserver();
        final ih0.a koinScope = nc0.a.E0().I;
        repositoryLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(SearchRepository.class), null, null);
            }
        });
        // restart() is called on this task only from search(), and only when the query is empty.
        recentSearchesSource = ((SearchRepository) repositoryLazy.getValue()).getRecentSearches();
        recentSearchesSource.subscribe((Subscriber<List<SearchItem>>) (Subscriber) recentSearchesObserver);
        r<SearchModel> mediatorLiveData = new r<SearchModel>();
        r<SearchErrorModel> mediatorLiveData2 = new r<SearchErrorModel>();
        // Each forwarder gets its own mediator, and these two mediators become the public
        // modelLiveData and errorLiveData below.
        mediatorLiveData.c(this.searchModelLiveData, new SearchModelForwarder(mediatorLiveData));
        mediatorLiveData2.c(this.searchErrorLiveData, new SearchErrorForwarder(mediatorLiveData2));
        this.modelLiveData = mediatorLiveData;
        this.errorLiveData = mediatorLiveData2;
    }

    @Override
    public void execute() {
        Subscribable subscribable = this.searchSubscription;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
        this.recentSearchesSource.unsubscribeAll();
    }

    public final void search(SearchParams params) {
        this.searchParams = params;
        // The previous task loses only searchResultObserver here; nothing else is done to it.
        Subscribable searchSubscription = this.searchSubscription;
        if (searchSubscription != null) {
            searchSubscription.unsubscribe(this.searchResultObserver);
        }
        // Puts recentSearchesObserver back after execute() has removed it with unsubscribeAll().
        this.recentSearchesSource.subscribe((Subscriber<List<SearchItem>>) (Subscriber) this.recentSearchesObserver);
        CancellableTask<SearchModel> cancellableTaskSearch = ((SearchRepository) this.repositoryLazy.getValue()).search(params);
        cancellableTaskSearch.subscribe(this.searchResultObserver);
        // Subscribing before restart() means the observer is already attached when the task starts
        // producing.
        cancellableTaskSearch.restart();
        // An empty query also refreshes recent searches: "" restarts that task, while "a" does
        // not.
        if (params.getSearchQuery().length() < 1) {
            this.recentSearchesSource.restart();
        }
        // Stored only after subscribe and restart, so the next search() or execute() reaches this
        // task.
        this.searchSubscription = cancellableTaskSearch;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Receives the current search task's outcome; both callbacks use postValue.
     */
    public final class SearchResultObserver implements Subscriber {
        public SearchResultObserver() {
        }

        @Override
        public void onError(Throwable th) {
            Unit unit = null;
            if (th != null) {
                if (th instanceof IOStatusException) {
                    IOStatusException statusException = (IOStatusException) th;
                    String message = th.getMessage();
                    SearchViewModel.this.searchErrorLiveData.postValue(new SearchErrorModel(new RequestError(statusException.getHost(), statusException.getEncodedPath(), statusException.statusCode, message == null ? "" : message)));
                } else {
                    SearchViewModel.this.searchErrorLiveData.postValue(new SearchErrorModel(null, 1));
                }
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                SearchViewModel.this.searchErrorLiveData.postValue(new SearchErrorModel(null, 1));
            }
        }

        @Override
        public void onResult(Object obj) {
            SearchModel searchModel = (SearchModel) obj;
            Unit unit = null;
            // When the result carries emptySearch data, its popular searches replace the cached
            // ones while the cached recent list is kept. Without a cache, EmptyList.INSTANCE is used as the
            // recent list. A result with no emptySearch data passes through unchanged.
            if (searchModel.emptySearch != null) {
                SearchViewModel searchViewModel = SearchViewModel.this;
                SearchEmptyModel searchEmptyModel = searchViewModel.cachedResults;
                // For example, a cache holding recent [a, b] and a result with popular [x] gives
                // recent [a, b] and popular [x].
                SearchEmptyModel searchEmptyModelSearchEmptyModel = searchEmptyModel != null ? SearchEmptyModel.copy(searchEmptyModel, null, searchModel.emptySearch.popularSearches, 1) : null;
                if (searchEmptyModelSearchEmptyModel == null) {
                    searchEmptyModelSearchEmptyModel = new SearchEmptyModel(EmptyList.INSTANCE, searchModel.emptySearch.popularSearches);
                }
                searchViewModel.cachedResults = searchEmptyModelSearchEmptyModel;
                // The posted model pairs the updated cache with the result's oespSearch, so a
                // reader gets recent and popular searches together.
                searchViewModel.searchModelLiveData.postValue(new SearchModel(searchViewModel.cachedResults, searchModel.oespSearch));
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                SearchViewModel.this.searchModelLiveData.postValue(searchModel);
            }
        }
    }

    public final class RecentSearchesObserver extends BaseSubscriber {
        public RecentSearchesObserver() {
            super();
        }

        @Override
        public void onResult(Object obj) {
            // Every new recent list updates the cache, but it is posted only while the current
            // query is shorter than 2 characters: "" or "a" posts, "ab" only updates the cache,
            // and nothing is posted before the first search().
            List list2 = (List) obj;
            SearchViewModel searchViewModel = SearchViewModel.this;
            SearchEmptyModel searchEmptyModel = searchViewModel.cachedResults;
            SearchEmptyModel searchEmptyModelSearchEmptyModel = searchEmptyModel != null ? SearchEmptyModel.copy(searchEmptyModel, list2, null, 2) : null;
            // Without a cache, a new one starts with list2 as its recent list and an empty popular
            // list.
            searchViewModel.cachedResults = searchEmptyModelSearchEmptyModel == null ? new SearchEmptyModel(list2, EmptyList.INSTANCE) : searchEmptyModelSearchEmptyModel;
            SearchParams searchParams = searchViewModel.searchParams;
            if (searchParams != null && searchParams.getSearchQuery().length() < 2) {
                searchViewModel.searchModelLiveData.postValue(new SearchModel(searchViewModel.cachedResults, null, 2));
            }
        }
    }
}
