package com.ralrevex.orionandroid.ui.search.garrinix;

import app.search.results.SearchFragment;

/**
 * The GarriNix search screen under the name the feature registry (Fragments.garriNix) and the tablet shell use: the
 * search screen over GarriNixSearchViewModel.
 */
public class GarriNixSearchFragment extends SearchFragment {
}
