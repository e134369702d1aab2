package com.ralrevex.m4w.ui.view.popup;

import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.utils.ShareUtil;

/**
 * The video and channel popup menu's controller; the authorized component gives it the share
 * helper and the user's favourites (PopupMenuController_MembersInjector).
 */
public class PopupMenuController {
    ShareUtil mShareUtil;
    FavoritesManager mFavoritesManager;
}
