package app.tvguide;

import com.ralrevex.horizon.ui.search.HznSearchView;
import android.view.View;

public class SearchModeListener implements HznSearchView.SearchViewListener {
    public final TvGuideFilterFragment fragment;

    public SearchModeListener(TvGuideFilterFragment tvGuideFilterFragment) {
        this.fragment = tvGuideFilterFragment;
    }

    @Override
    public void onSearchCleared() {
        // The search view opened: this callback hides the date picker, options button, toggle and
        // its container, and marks the view model as searching.
        this.fragment.datePicker.setVisibility(View.GONE);
        this.fragment.moreOptionsButton.setVisibility(View.GONE);
        this.fragment.gridToggle.setVisibility(View.GONE);
        this.fragment.epgToggleContainer.setVisibility(View.GONE);
        this.fragment.viewModel.isSearching = true;
    }

    @Override
    public void onSearchCancelled() {
        // The search view closed: shows all four controls again and clears the searching flag.
        this.fragment.datePicker.setVisibility(View.VISIBLE);
        this.fragment.moreOptionsButton.setVisibility(View.VISIBLE);
        this.fragment.gridToggle.setVisibility(View.VISIBLE);
        this.fragment.epgToggleContainer.setVisibility(View.VISIBLE);
        this.fragment.viewModel.isSearching = false;
    }
}
