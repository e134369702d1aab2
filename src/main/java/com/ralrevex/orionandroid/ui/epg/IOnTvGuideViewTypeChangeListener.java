package com.ralrevex.orionandroid.ui.epg;

/**
 * Told when the TV guide switches between its grid and its list (true: grid), so the filter bar's
 * toggle shows the view in use.
 */
public interface IOnTvGuideViewTypeChangeListener {
    void onTvGuideViewTypeChanged(boolean isGridEnabled);
}
