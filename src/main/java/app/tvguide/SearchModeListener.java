package app.tvguide;

import com.ralrevex.horizon.ui.search.HznSearchView;

public class SearchModeListener implements HznSearchView.SearchViewListener {
    public final TvGuideFilterFragment fragment;

    public SearchModeListener(TvGuideFilterFragment tvGuideFilterFragment) {
        this.fragment = tvGuideFilterFragment;
    }

    @Override
    public void onSearchCancelled() {
        // This callback hides the date picker, options button, toggle and its container, and marks
        // the view model as searching.
        this.fragment.datePicker.setVisibility(8);
        this.fragment.moreOptionsButton.setVisibility(8);
        this.fragment.gridToggle.setVisibility(8);
        this.fragment.epgToggleContainer.setVisibility(8);
        this.fragment.viewModel.isSearching = true;
    }

    @Override
    public void onSearchCleared() {
        // Shows all four controls again and clears the searching flag.
        this.fragment.datePicker.setVisibility(0);
        this.fragment.moreOptionsButton.setVisibility(0);
        this.fragment.gridToggle.setVisibility(0);
        this.fragment.epgToggleContainer.setVisibility(0);
        this.fragment.viewModel.isSearching = false;
    }
}
