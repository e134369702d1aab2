/*
 * Implements GarriNixSearchSource by turning each call into a CancellableTask built from a single
 * new executable through Scheduler.Executors2. clearRecentSearches, deleteRecentSearch and
 * updateRecentSearch go through newInstance, while getRecentSearches and searchPopular go through
 * newInstanceHighPriorityExecutor. The class has no fields, so each call builds its own executable
 * and task, and the methods can be called in any order.
 */
package app.data.repository;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams;

import java.util.List;

import app.search.data.SearchRepository;
import recentsearch.ThinkAnalyticsRecentSearchDeleteAllExecutable;
import recentsearch.ThinkAnalyticsRecentSearchDeleteExecutable;
import recentsearch.ThinkAnalyticsRecentSearchExecutable;
import recentsearch.ThinkAnalyticsRecentSearchUpdateExecutable;
import app.kotlin.internal.j;
import search.GarriNixSearchExecutable;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

public final class GarriNixSearchRepository implements GarriNixSearchSource {
    @Override
    public CancellableTask<Integer> clearRecentSearches() {
        // The newInstance result is cast to TaskFactory so that build can be called on it, and
        // every method here follows the same cast-then-build pattern; the Integer the task yields
        // comes from the executable.
        CancellableTask<Integer> cancellableTask = ((TaskFactory) Scheduler.Executors2.newInstance(new ThinkAnalyticsRecentSearchDeleteAllExecutable())).build();
        j.B(cancellableTask, "newInstance(ThinkAnalyticsRecentSearchDeleteAllExecutable()).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<Boolean> deleteRecentSearch(String searchQuery) {
        // The query string goes to j.C first and is then passed unchanged to the delete
        // executable.
        j.C(searchQuery, "searchQuery");
        CancellableTask<Boolean> cancellableTask = ((TaskFactory) Scheduler.Executors2.newInstance(new ThinkAnalyticsRecentSearchDeleteExecutable(searchQuery))).build();
        j.B(cancellableTask, "newInstance(ThinkAnalyticsRecentSearchDeleteExecutable(searchQuery)).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<Boolean> updateRecentSearch(IGarriNixSearchResultModel searchResult) {
        j.C(searchResult, "searchResult");
        CancellableTask<Boolean> cancellableTask = ((TaskFactory) Scheduler.Executors2.newInstance(new ThinkAnalyticsRecentSearchUpdateExecutable(searchResult))).build();
        j.B(cancellableTask, "newInstance(ThinkAnalyticsRecentSearchUpdateExecutable(searchResult)).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<List<IGarriNixSearchResultModel>> getRecentSearches() {
        // There is no argument to pass along, so j.C is not called here or in clearRecentSearches;
        // only the methods that take a parameter call it.
        CancellableTask<List<IGarriNixSearchResultModel>> cancellableTask = ((TaskFactory) Scheduler.Executors2.newInstanceHighPriorityExecutor(new ThinkAnalyticsRecentSearchExecutable())).build();
        j.B(cancellableTask, "newInstanceHighPriorityExecutor(ThinkAnalyticsRecentSearchExecutable()).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<GarriNixSearchModel> searchPopular(GarriNixSearchParams params, SearchRepository popularRepository) {
        j.C(params, "params");
        // Only params goes through j.C; popularRepository is passed straight into
        // GarriNixSearchExecutable alongside it.
        CancellableTask<GarriNixSearchModel> cancellableTask = ((TaskFactory) Scheduler.Executors2.newInstanceHighPriorityExecutor(new GarriNixSearchExecutable(params, popularRepository))).build();
        j.B(cancellableTask, "newInstanceHighPriorityExecutor(\n                GarriNixSearchExecutable(params, popularSearchRepository)\n        ).build()");
        return cancellableTask;
    }
}
