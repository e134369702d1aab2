package app.search;

import android.text.Editable;

import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;

import app.watchtv2.WatchTvViewModel2;

/**
 * Keeps the channel search text in the shared view model and publishes it to the listing screens,
 * which filter their channels by it.
 */
public final class SearchTextListener extends SimpleTextWatcher {
    public final WatchTvViewModel2 viewModel;

    public SearchTextListener(WatchTvViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s == null ? "" : s.toString();
        viewModel.searchQuery = query;
        viewModel.sortingLiveData.setValue(query);
    }
}
