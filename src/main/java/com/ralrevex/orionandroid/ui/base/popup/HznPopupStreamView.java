package com.ralrevex.orionandroid.ui.base.popup;

import android.content.Context;

import app.streaming.popup.StreamPopupMenu;

/**
 * The guide's more-options popup: the stream popup menu (streamable switch, personalise, my subscription) under the
 * name and calls the guide screens use.
 */
public class HznPopupStreamView extends StreamPopupMenu {

    public HznPopupStreamView(Context context) {
        super(context);
    }

    /**
     * Shows the menu's actions for the state; the subscription choice needs a signed-in user with virtual profiles on
     * a profile of their own (which flag stands for the stream view name is a guess: favourite channels).
     */
    public void initPopupActions(int menuState, boolean isLoggedIn, boolean isRalriTecAvailable, boolean isOwnProfile,
                                 boolean hasFavoriteChannels) {
        handleMenuState(menuState, isRalriTecAvailable && isOwnProfile, isLoggedIn, isLoggedIn, hasFavoriteChannels);
    }
}
