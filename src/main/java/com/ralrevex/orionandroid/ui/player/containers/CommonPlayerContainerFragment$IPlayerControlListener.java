/*
 * Callbacks a host uses to switch the player between maximized and minimized layouts, store the
 * fullscreen flag, and receive title-card updates.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import android.view.ViewGroup;

import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

public interface CommonPlayerContainerFragment$IPlayerControlListener {
    void onMaximize();

    void onMinimize();

    boolean isFullscreenMode();

    void setFullscreenMode(boolean full);

    void onUpdateListing(TitleCardFactory.TitleCardArguments title);

    void onUpdateHelpers(ViewGroup titleCardView);
}
