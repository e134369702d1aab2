package com.ralrevex.m4w.ui.fragments.grid;

import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IShareUtil;

/**
 * The all-channels grid ("M4WChannelsGridFragment"); its injector fills the router, the share
 * helper and the favourites (ChannelsGridFragment_MembersInjector). Its layout and title show in
 * no file.
 */
public abstract class ChannelsGridFragment extends GridFragment {
    IShareUtil shareUtil;
    IFavoritesManager favoritesManager;
}
