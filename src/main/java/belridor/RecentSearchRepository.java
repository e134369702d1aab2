/*
 * Search repository whose three search methods each wrap one executable in a task built with
 * Scheduler.Executors2.newInstanceHighPriorityExecutor and return that CancellableTask to the
 * caller. The TvPushCallback that isSearchable needs comes from modelEditorLazy, which wraps a
 * ModelEditorFactory bound to the scope read from getKoin().
 */
package belridor;

import app.remote3.TvPushCallback;

import app.task.CancellableTask;

import app.task.Scheduler;

import app.task.TaskFactory;

import com.ralrevex.orionandroid.model.belridor.SearchItem;

import com.ralrevex.orionandroid.model.belridor.SearchParams;

import java.util.List;

import search.model.SearchModel;

import search2.RecentSearchUpdateTask;

import search2.RecentSearchTask;

import search2.SearchExecutable;

import search2.SearchParams2;

import search3.SearchRepository;

public final class RecentSearchRepository implements SearchRepository, zg0.d_2 {
    /**
     * getValue on this holder supplies the TvPushCallback passed to RecentSearchUpdateTask.
     */
    public final ff0.c_2 modelEditorLazy;

    public RecentSearchRepository() {
        // getKoin() is called from the constructor, so it must not rely on instance fields. It
        // only returns nc0.a.E0().
        ih0.a rootScope = this.getKoin().I;
        this.modelEditorLazy = nc0.a.k1(new ModelEditorFactory(rootScope, null, null));
    }

    @Override
    public final CancellableTask<Boolean> isSearchable(SearchParams2 params) {
        rf0.Intrinsics.C(params, "params");
        CancellableTask task = Scheduler.Executors2.newInstanceHighPriorityExecutor(new RecentSearchUpdateTask((TvPushCallback) this.modelEditorLazy.getValue(), params)).build();
        rf0.Intrinsics.checkNotNullExpressionValue(task, "newInstanceHighPriorityExecutor(\n                    DeleteRecentSearchExecutable(\n                            modelEditor = modelEditor,\n                            params = params\n                    )\n            ).build()");
        return task;
    }

    @Override
    public final CancellableTask<List<SearchItem>> getRecentSearches() {
        CancellableTask task = Scheduler.Executors2.newInstanceHighPriorityExecutor(new RecentSearchTask()).build();
        rf0.Intrinsics.checkNotNullExpressionValue(task, "newInstanceHighPriorityExecutor(RecentSearchExecutable()).build()");
        return task;
    }

    @Override
    public final CancellableTask<SearchModel> search(SearchParams searchParams) {
        // The params are checked and then passed unchanged into SearchExecutable.
        rf0.Intrinsics.C(searchParams, "searchParams");
        CancellableTask task = Scheduler.Executors2.newInstanceHighPriorityExecutor(new SearchExecutable(searchParams)).build();
        rf0.Intrinsics.checkNotNullExpressionValue(task, "newInstanceHighPriorityExecutor(SearchExecutable(searchParams)).build()");
        return task;
    }

    @Override
    public final zg0.a getKoin() {
        return nc0.a.E0();
    }
}
