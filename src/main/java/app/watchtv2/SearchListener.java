package app.watchtv2;

import android.view.View;

import com.ralrevex.horizon.ui.search.HznSearchView;

/**
 * Keeps the order controls in step with the search box.
 */
public class SearchListener implements HznSearchView.SearchViewListener {
    public final WatchTvSearchFragment owner;

    public SearchListener(WatchTvSearchFragment watchTvSearchFragment) {
        this.owner = watchTvSearchFragment;
    }

    @Override
    public void onSearchCleared() {
        // Opening the search hides the order label and, if present, the more-options button.
        this.owner.orderLabel.setVisibility(View.GONE);
        View view = this.owner.moreOptionsButton;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        this.owner.viewModel.isSearching = true;
    }

    @Override
    public void onSearchCancelled() {
        // Cancelling shows the order label again. The more-options button follows the fragment's own
        // rule, not a fixed value.
        this.owner.orderLabel.setVisibility(View.VISIBLE);
        this.owner.updateMoreOptionsVisibility();
        this.owner.viewModel.isSearching = false;
    }
}
