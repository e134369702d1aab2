package com.ralrevex.orionandroid.ui.settings.tvsetting;

/**
 * A TV settings panel (channel visibility or channel order) that the settings screen shows and
 * hides; isChanged tells whether the user changed anything in it.
 */
public interface TvChannelFragmentListener {
    void showFragment();

    void hideFragment();

    boolean isChanged();
}
