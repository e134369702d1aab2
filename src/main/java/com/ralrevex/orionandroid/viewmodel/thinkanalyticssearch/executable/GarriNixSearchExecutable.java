/*
 * Produces the search screen model for the current params. Source 2 with a query of two or more
 * characters runs a result search, and source 1 runs the voice search call. Anything else yields
 * an empty-search model of recent and popular searches. That model is cached across runs and kept
 * current by a listener on the recent-searches call, which pushes updates to subscribers while the
 * query is shorter than two characters. setParams may swap the params during a run, and
 * checkNotSuperseded then aborts the stale run with CallInterruptedException.
 */
package com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.executable;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.CallInterruptedException;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.GarriNixSearchParams;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.model.IGarriNixEmptySearchModel;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.model.IGarriNixSearchModel;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.model.IGarriNixSearchResultListModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.Collections;
import java.util.List;

public class GarriNixSearchExecutable extends BaseExecutable<IGarriNixSearchModel> {
    /**
     * Not final, because setParams replaces it. execute copies it into sp first, so one run works
     * from a single params object.
     */
    private GarriNixSearchParams                          searchParams;
    private final IViewModelFactory.IGarriNixSearchModelFactory modelFactory;
    private final ICall<List<IGarriNixSearchResultModel>> recentSearchesCall;
    private final RecentSearchesUpdate                          recentSearchesUpdate;
    /**
     * The cached empty-search model. It is set on the first run that reaches the default path and
     * refreshed by RecentSearchesUpdate.
     */
    private IGarriNixEmptySearchModel emptySearchModel;

    public GarriNixSearchExecutable(GarriNixSearchParams params) {
        searchParams = params;
        modelFactory = IViewModelFactory.IGarriNixSearchModelFactory.Impl.get();
        recentSearchesCall = modelFactory.getRecentSearches();
        recentSearchesUpdate = new RecentSearchesUpdate();
    }

    @Override
    public IGarriNixSearchModel execute() throws Exception {
        final GarriNixSearchParams sp = searchParams;
        int source = sp.getSearchQuerySource();
        switch (source) {
            case 2:
                IGarriNixSearchResultListModel searchResultListModel = null;
                // Shorter source-2 queries skip the search and fall through to the empty-search
                // model.
                if (sp.getSearchQuery().length() >= 2) {
                    searchResultListModel = (IGarriNixSearchResultListModel) modelFactory.getGarriNixSearchResults(sp).execute();
                    // Checked after the call returns. If setParams changed the query or source in
                    // the meantime, this result is discarded by throwing.
                    checkNotSuperseded(sp, source);
                }

                if (searchResultListModel != null) {
                    return IGarriNixSearchModel.Impl.getBuilder()
                            .setSearchResults(searchResultListModel.getSearchResultList())
                            .setLoadedItemsCount(searchResultListModel.getLoadedItemsCount())
                            .build();
                }
                break;
            case 1:
                List<IGarriNixSearchResultModel> voiceSearchResults =
                        (List<IGarriNixSearchResultModel>) modelFactory.getGarriNixVoiceSearchResult(sp).execute();
                checkNotSuperseded(sp, source);
                return IGarriNixSearchModel.Impl.getBuilder()
                        .setSearchResults(voiceSearchResults)
                        .build();
            default:
                break;
        }

        // Reuses the cached model unless the params force a reload.
        if (emptySearchModel != null && !sp.isForceLoadDefaultModel()) {
            return IGarriNixSearchModel.Impl
                    .getBuilder()
                    .setEmptySearchModel(emptySearchModel)
                    .build();
        }

        List<IGarriNixSearchResultModel> searchResultModels = recentSearchesCall.execute();
        IGarriNixSearchModel.Builder finalSearchModel = IGarriNixSearchModel.Impl.getBuilder();
        IGarriNixEmptySearchModel.Builder emptySearchModelBuilder = IGarriNixEmptySearchModel.Impl.getBuilder();
        // Logged-out users get empty recent searches and no popular searches.
        if (HorizonConfig.getInstance().isLoggedIn()) {
            emptySearchModelBuilder.setPopularSearches(fetchPopularSearches());
            finalSearchModel.setEmptySearchModel(emptySearchModelBuilder.setRecentSearches(searchResultModels).build());
            // Subscribers receive the new model before execute returns it.
            sendResultToSubscribers(finalSearchModel.build());
        } else {
            finalSearchModel.setEmptySearchModel(emptySearchModelBuilder.setRecentSearches(Collections.emptyList()).build());
            sendResultToSubscribers(finalSearchModel.build());
        }
        // Caches the model so the next run without a forced reload returns it directly.
        emptySearchModel = emptySearchModelBuilder.build();
        return finalSearchModel.setEmptySearchModel(emptySearchModel).build();
    }

    @Override
    public void subscribe(@NonNull IUpdate<IGarriNixSearchModel> update) {
        super.subscribe(update);
        // Mirrors each subscribe onto the recent-searches call, using the single shared listener.
        recentSearchesCall.subscribe(recentSearchesUpdate);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<IGarriNixSearchModel> update) {
        super.unsubscribe(update);
        recentSearchesCall.unsubscribe(recentSearchesUpdate);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        recentSearchesCall.unsubscribeAll();
    }

    public void setParams(GarriNixSearchParams params) {
        searchParams = params;
    }

    private void checkNotSuperseded(GarriNixSearchParams params, int source) throws CallInterruptedException {
        // Compares strings by value, so setting new params with the same query and source does not
        // interrupt the run.
        if (!params.getSearchQuery().equals(searchParams.getSearchQuery()) || source != searchParams.getSearchQuerySource()) {
            throw new CallInterruptedException();
        }
    }

    /**
     * A failing popular-searches call gives an empty list instead of failing the whole run.
     */
    private List<IGarriNixSearchResultModel> fetchPopularSearches() {
        try {
            return (List<IGarriNixSearchResultModel>) modelFactory.getGarriNixPopularSearchModels().execute();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Listener on the recent-searches call. Being an inner class, it reads and writes the outer
     * cache and the current params.
     */
    final class RecentSearchesUpdate implements IUpdate<List<IGarriNixSearchResultModel>> {
        @Override
        public final void onResult(List<IGarriNixSearchResultModel> result) {
            // Refreshes the cached model with the new recent searches. With no cached model yet,
            // the next execution loads them.
            if (emptySearchModel == null) {
                return;
            }
            emptySearchModel = emptySearchModel.updateRecentSearches(result);
            // Pushes only while the query is shorter than two characters, the same threshold
            // execute uses for source 2.
            if (searchParams.getSearchQuery().length() < 2) {
                sendResultToSubscribers(IGarriNixSearchModel.Impl.getBuilder()
                        .setEmptySearchModel(emptySearchModel).build());
            }
        }

        @Override
        public final void onError(Throwable ex) {

        }
    }
}
