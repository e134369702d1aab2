/*
 * Holds the behaviour that search result fragments share. When the view is created it marks the
 * current tracking page as search. It hides the download and minicompanion bars, reports HTTP
 * failures to the tracker, and switches the empty view on or off after each load. Subclasses
 * supply the query and title that are used in the no-results message.
 */
package com.ralrevex.orionandroid.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.viewmodel.search.ISearchModel;

public abstract class BaseSearchFragment extends BaseFragment<ISearchModel> {

    /**
     * The tracking page's category1 as it was before onViewCreated overwrote it with "Search".
     */
    protected String mPersistedCategory1;

    protected abstract String getSearchQuery();

    protected abstract String getSearchTitle();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The previous category is read before the overwrite; reversing the order would store
        // "Search" itself.
        TrackingPage page = CurrentPage.get();
        mPersistedCategory1 = page.getCategory1();
        page.setCategory1("Search");
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public void onError(View view, IUpdate<ISearchModel> modIUpdate, Throwable e) {
        // The progress view is hidden for every error. Only an error whose direct cause is an
        // IOStatusException is tracked, with host, path, status and body; other errors, or ones
        // with no cause, only hide progress.
        hideProgressView();
        Throwable cause = e.getCause();
        if (cause instanceof IOStatusException) {
            IOStatusException ioStatusException = (IOStatusException) cause;
            ILgiTracker.Impl.get().trackErrorNoService("Search", ioStatusException.getRequestHost(),
                    ioStatusException.getRequestPath(), ioStatusException.getStatusCode(), ioStatusException.getEntityValue());
        }
    }

    @Override
    protected void onSuccess(View view, ISearchModel iSearchModel) {
        hideProgressView();
        // A model that reports itself empty shows the no-results view; otherwise the view is
        // hidden.
        if (iSearchModel.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void showEmptyView() {
        // getView returns null when the fragment has no view, for example after it is destroyed,
        // so nothing is shown then.
        View view = getView();
        if (view == null) {
            return;
        }
        String searchQuery = getSearchQuery();
        // An empty or one-character query never reaches super.showEmptyView, so no empty view
        // appears for it.
        if (!StringUtil.isEmpty(searchQuery)) {
            if (searchQuery.length() >= 2) {
                TextView emptyTxt = view.findViewById(R.id.empty_text);
                String searchTitle = getSearchTitle();
                // Cuts the title to at most search_no_data_length characters. With a limit of 30,
                // a 40-character title keeps characters 0 to 29, and a 10-character title stays
                // whole.
                searchTitle = searchTitle.substring(0,
                        Math.min(searchTitle.length(), getResources().getInteger(R.integer.search_no_data_length)));
                emptyTxt.setText(StringUtil.format(getString(R.string.NO_SEARCH_RESULT), searchTitle));
                super.showEmptyView();
            }
        }
    }

}
