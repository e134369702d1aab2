package com.ralrevex.orionandroid.ui.tablet.watchtv;

import by.eltafen.android.xcore.fragment.AbstractFragment;

import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITitleProvider;

/**
 * The tablet filter bar over a channel or listing screen: its title, and the genre list whose rows
 * it titles and whose pick it reports to the screen (IActionBarClickListener).
 */
public abstract class WatchTvFilterFragment extends AbstractFragment implements TabletListFilterControl$ITitleProvider, OnFilterItemSelected {

    /**
     * The screen that follows the bar's genre pick; id 0 with no name is no genre filter.
     */
    public interface IActionBarClickListener {
        void onGenreChanged(long genreId, String genreName);
    }

    protected abstract String getPageTitle();

    protected abstract FilterListFragment initGenreFilterFragment();
}
