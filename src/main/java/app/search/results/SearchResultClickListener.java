/*
 * Click listener bound to one search result; each click tells the adapter's host which result was
 * clicked, wrapped in Dynatrace enter and exit callbacks.
 */
package app.search.results;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

public final class SearchResultClickListener implements View.OnClickListener {
    public final GarriNixSearchAdapter presenter;
    public final IGarriNixSearchResultModel result;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.presenter.host.onResultClicked(this.result);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public SearchResultClickListener(GarriNixSearchAdapter searchPresenter, IGarriNixSearchResultModel result) {
        this.presenter = searchPresenter;
        this.result = result;
    }
}
