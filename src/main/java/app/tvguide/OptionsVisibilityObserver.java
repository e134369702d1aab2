/*
 * Observer of resetSignal that re-evaluates the more-options button visibility, but only when the
 * button exists and the view model has channels.
 */
package app.tvguide;

import android.content.Context;
import android.view.View;
import androidx.lifecycle.Observer;

public final class OptionsVisibilityObserver implements Observer {
    public final TvGuideFilterFragment holder;

    @Override
    public final void onChanged(Object obj) {
        TvGuideFilterFragment tvGuideFilterFragment = holder;
        Void value = (Void) obj;
        View view = tvGuideFilterFragment.moreOptionsButton;
        // Without channels, the button keeps its current visibility, such as VISIBLE from
        // onViewCreated or GONE from the search listener.
        if (view != null && tvGuideFilterFragment.viewModel.hasChannels) {
            Context context = view.getContext();
            // Hidden while searching on devices where the EPG screen cannot be opened
            view.setVisibility(!tvGuideFilterFragment.epgSettings.getValue().canOpen(context) && tvGuideFilterFragment.viewModel.isSearching ? View.GONE : View.VISIBLE);
        }
    }

    public OptionsVisibilityObserver(TvGuideFilterFragment tvGuideFilterFragment) {
        holder = tvGuideFilterFragment;
    }
}
