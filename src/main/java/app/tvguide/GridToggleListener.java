/*
 * Reacts to the list/grid toggle: it posts 1 (checked) or 0 to errorSignal, saves the opposite
 * under is_grid, and refreshes the toggle's spoken labels.
 */
package app.tvguide;

import android.widget.CompoundButton;

import app.watchtv2.WatchTvViewModel2;

public final class GridToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TvGuideFilterFragment holder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TvGuideFilterFragment tvGuideFilterFragment = holder;
        WatchTvViewModel2 watchTvViewModel2 = tvGuideFilterFragment.viewModel;
        watchTvViewModel2.errorSignal.postValue(z ? 1 : 0);
        // For example, checking the toggle posts 1 and stores is_grid = false; ToggleStateListener
        // maps 1 back to checked.
        if (!z) {
            watchTvViewModel2.getStorageManager().putValue("is_grid", Boolean.TRUE);
        } else {
            watchTvViewModel2.getStorageManager().putValue("is_grid", Boolean.FALSE);
        }
        tvGuideFilterFragment.updateToggleLabel(z);
    }

    public GridToggleListener(TvGuideFilterFragment tvGuideFilterFragment) {
        holder = tvGuideFilterFragment;
    }
}
