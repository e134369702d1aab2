package com.ralrevex.m4w.ui.fragments;

import androidx.fragment.app.Fragment;

import com.ralrevex.m4w.ui.manager.FavoritesManager;

/**
 * The Best of Web development screen; the authorized graph gives it the user's favourites.
 */
public class DevelopmentFragment extends Fragment {
    FavoritesManager favoritesManager;
}
