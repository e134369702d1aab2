package com.ralrevex.horizon.ui.tabs;

/**
 * The fragment HznTabsLayout finds under KeyHolder.HORIZON_FRAGMENT_TAG: it hears a tab
 * selection as a back press to that tab's section.
 */
public interface HorizonFragment {
    void onBackPress(IHznTabFragmentData tabDescription);
}
