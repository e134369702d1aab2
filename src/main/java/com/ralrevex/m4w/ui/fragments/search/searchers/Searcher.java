/*
 * Drives the search screen. Typed text is debounced on the main thread, and a loader for the
 * selected result type (videos or channels) then runs, its results going into the matching
 * adapter. Progress and prompt views are toggled through a SearcherCallback (the SearchFragment),
 * and errors or empty results go through the error message helper. Each finished loader is
 * destroyed at once, so the next search starts a new one. Result counts are reported to the
 * tracker with the query that was actually sent.
 */
package com.ralrevex.m4w.ui.fragments.search.searchers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;
import com.ralrevex.m4w.ui.error.IErrorMessageHelper;
import com.ralrevex.m4w.ui.error.SearchErrorMessageHelper;
import com.ralrevex.m4w.ui.fragments.search.SearchFragment;
import com.ralrevex.m4w.ui.fragments.search.adapter.ChannelSearchAdapter;
import com.ralrevex.m4w.ui.fragments.search.adapter.SearchAdapter;
import com.ralrevex.m4w.ui.fragments.search.adapter.VideoSearchAdapter;
import com.ralrevex.m4w.ui.loader.ResponseLoader;
import com.ralrevex.m4w.ui.loader.SearchChannelsLoader;
import com.ralrevex.m4w.ui.loader.SearchVideosLoader;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;

import java.util.HashMap;

public class Searcher implements LoaderManager.LoaderCallbacks<ResponseLoader<ResponseDataWrapper>>, ISearcher, Runnable {

    /**
     * The log tag takes the fragment's class name, not this class's.
     */
    private static final String TAG = SearchFragment.class.getSimpleName();
    private final SearcherCallback callback;
    private final LoaderManager loaderManager;
    private final IErrorMessageHelper errorMessageHelper;
    private final IOmnitureTracker tracker;
    /**
     * Passed to inline error messages so a retry can re-run the search through this Searcher.
     */
    private final View.OnClickListener retryClickListener = new RetryClickListener(this);
    String criteria;
    HashMap<String, String> requestOptions = new HashMap<>();
    // 2147483645 is the video search loader id, 2147483644 the channel search loader id
    private int loaderId = 2147483645;
    private VideoSearchAdapter videoAdapter;
    private ChannelSearchAdapter channelAdapter;
    /**
     * The query handed to the last loader run; it is reset to null whenever the criteria or the
     * loader type change and is set again in run().
     */
    private String searchedCriteria;
    /**
     * Main-looper handler used both for the 750 ms debounce and for immediate re-runs; this object
     * itself is the posted Runnable.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public Searcher(IOmnitureTracker tracker, ViewGroup root, LoaderManager loaderManager, SearchFragment searchFragment) {
        this.tracker = tracker;
        errorMessageHelper = new SearchErrorMessageHelper(root);
        this.loaderManager = loaderManager;
        callback = searchFragment;
        context = searchFragment.getContext();
        videoAdapter = new VideoResultsAdapter(this);
        channelAdapter = new ChannelResultsAdapter(this);
    }

    @Override
    public void onChangeLoaderState(int loaderId) {
        loaderManager.destroyLoader(this.loaderId);
        searchedCriteria = null;
        videoAdapter.clearData();
        channelAdapter.clearData();

        // Re-searches only when at least two characters are typed, the same threshold
        // onCriteriaChanged uses.
        if (criteria != null && criteria.length() >= 2) {
            errorMessageHelper.hideMessage();
            handler.removeCallbacks(this);
            handler.post(this);
        }

        this.loaderId = loaderId;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
    }

    @Override
    public void clearAdapters() {
        videoAdapter.clearData();
        channelAdapter.clearData();
    }

    @Override
    public void onCriteriaChanged(String criteria) {
        this.criteria = criteria;
        handler.removeCallbacks(this);
        loaderManager.destroyLoader(loaderId);
        searchedCriteria = null;
        errorMessageHelper.hideMessage();

        if (this.criteria.length() >= 2) {
            handler.postDelayed(this, 750);
            callback.setProgressViewVisibility(View.GONE);
            callback.setInputMoreMessageVisibility(View.GONE);
        } else {
            callback.setProgressViewVisibility(View.GONE);
            callback.setInputMoreMessageVisibility(View.VISIBLE);
        }
    }

    @Override
    public Loader<ResponseLoader<ResponseDataWrapper>> onCreateLoader(int id, Bundle args) {
        callback.setProgressViewVisibility(View.VISIBLE);
        callback.setInputMoreMessageVisibility(View.GONE);
        errorMessageHelper.hideMessage();
        Loader loader = null;
        if (id == 2147483645) {
            loader = new SearchVideosLoader(context, args);
        } else if (id == 2147483644) {
            loader = new SearchChannelsLoader(context, args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ResponseLoader<ResponseDataWrapper>> loader, ResponseLoader<ResponseDataWrapper> dataResponse) {
        ResponseDataWrapper<java.util.List> response = dataResponse.getResponse();
        callback.setProgressViewVisibility(View.GONE);
        callback.setInputMoreMessageVisibility(View.GONE);
        int id = loader.getId();

        // The loader is destroyed as soon as its result arrives, so startLoader later finds none
        // and uses initLoader.
        loaderManager.destroyLoader(id);

        // A load exception takes priority over any data and shows an inline error with retry.
        if (dataResponse.getException() != null) {
            errorMessageHelper.onInlineError(dataResponse.getException(), retryClickListener);
            return;
        }

        if (response == null || response.getData() == null) {
            errorMessageHelper.noContent(null);
            trackSearchResults(0);
            return;
        }

        // The loader id, not the selected type, decides which adapter gets the data. Only video
        // results keep their request options in requestOptions.
        if (id == 2147483645) {
            if (response.getData() == null || response.getData().isEmpty()) {
                errorMessageHelper.noContent(null);
                trackSearchResults(0);
                return;
            }
            trackSearchResults(response.getData().size());
            requestOptions = response.getRequestOptions();
            videoAdapter.setData(response.getData());
            callback.changeAdapter(videoAdapter);
        } else if (id == 2147483644) {
            if (response.getData() == null || response.getData().isEmpty()) {
                errorMessageHelper.noContent(null);
                trackSearchResults(0);
                return;
            }
            Log.d(TAG, "channels size = " + response.getData().size());
            trackSearchResults(response.getData().size());
            channelAdapter.setData(response.getData());
            callback.changeAdapter(channelAdapter);
        }
    }

    @Override
    public void onLoaderReset(Loader<ResponseLoader<ResponseDataWrapper>> loader) {
        callback.setProgressViewVisibility(View.GONE);
        errorMessageHelper.noContent(null);
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("Extra criteria", String.valueOf(criteria));
        searchedCriteria = criteria;
        errorMessageHelper.hideMessage();
        if (loaderId == 2147483645) {
            startLoader(2147483645, bundle);
        } else if (loaderId == 2147483644) {
            startLoader(2147483644, bundle);
        }
    }

    /**
     * Adapters are cleared before loading so stale rows never show beside the new query's results.
     * A loader still registered under the id is restarted with the new bundle; otherwise a new one
     * is created.
     */
    private void startLoader(int id, Bundle bundle) {
        clearAdapters();
        Loader<?> loader = loaderManager.getLoader(id);
        if (loader != null) {
            loaderManager.restartLoader(id, bundle, this);
        } else {
            loaderManager.initLoader(id, bundle, this);
        }
    }

    /**
     * Reports the result count with searchedCriteria, which is 0 for errors of the no-content kind
     * and not reported at all for exceptions.
     */
    private void trackSearchResults(int results) {
        tracker.trackSearch(results, searchedCriteria);
    }

    /**
     * Implemented by SearchFragment, which the constructor stores as the callback.
     */
    public interface SearcherCallback {

        void changeAdapter(SearchAdapter adapter);

        void setProgressViewVisibility(int visibility);

        void setInputMoreMessageVisibility(int visibility);

        void hideKeyboard();

    }

}
