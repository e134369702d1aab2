/*
 * Maps each part of the media group header to a view id and, for the filter labels, to the
 * listener that handles a picked filter item. getView resolves a part inside a given root view.
 * GENRE and GENRE_ICON first search inside a nested category container and fall back to the whole
 * root. Parts built with only an id have no listener.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.utils.VersionUtils;

import unnamed.CategorySelectedListener;
import unnamed.DateSelectedListener;
import unnamed.GenreIconSelectedListener;
import unnamed.GenreSelectedListener;
import unnamed.ProviderSelectedListener;
import unnamed.SortingSelectedListener;
import unnamed.StationSelectedListener;

public enum MediaGroupHeader$HeaderComponent {
	MENU(R.id.vMenu),
	BACK(R.id.vBack),
	SEARCH(R.id.vSearch),
	CATEGORY(R.id.tvCategory, new CategorySelectedListener()),
	DATE(R.id.tvDate, new DateSelectedListener()),
	GENRE(R.id.tvGenre, new GenreSelectedListener()),
	/**
	 * GENRE_ICON shares its view id with GENRE, and STATION shares its id with PROVIDER, so each
	 * pair resolves to the same kind of view but carries a different selection listener.
	 */
	GENRE_ICON(R.id.tvGenre, new GenreIconSelectedListener()),
	PROVIDER(R.id.tvPickChannel, new ProviderSelectedListener()),
	STATION(R.id.tvPickChannel, new StationSelectedListener()),
	SORTING(R.id.tvSorting, new SortingSelectedListener()),
	PAGE_TITLE(R.id.title),
	PAGE_TITLE_CONTAINER(R.id.vPageTitleContainer),
	FILTER_CONTAINER(R.id.vFilter),
    MY_RIME_LOGO(R.id.tvMyRime),
	RESULT_OPTIONS(R.id.llResultOptions),
	ITEMS_COUNT(R.id.tvDynamicItemsCount),
	TOGGLE_BUTTON(R.id.llFilterExtra),
	PROVIDER_CONTAINER(R.id.vProviderContainer),
	PROVIDER_LOGO(R.id.ivProviderImage),
	PROVIDER_TITLE(R.id.txvProviderText),
	CHROMECAST_CONTAINER(R.id.vChromecastContainer);

	private final int resId;
	/**
	 * Stays null for every constant built with the one-argument constructor.
	 */
	private OnFilterItemSelected filterItemSelected;

	private MediaGroupHeader$HeaderComponent(int resId) {
		this.resId = resId;
	}

	private MediaGroupHeader$HeaderComponent(int resId, OnFilterItemSelected onFilterItemSelected) {
		this.resId = resId;
		this.filterItemSelected = onFilterItemSelected;
	}
	/**
	 * Returns the first match: for GENRE, the category container chosen by the packages flag; for
	 * GENRE_ICON, always the newer container; otherwise the whole root, which is also the fallback
	 * when the nested lookup finds nothing.
	 */
	public final View getView(View rootView) {
		View view = null;
		// The flag picks fcvCategory or fcvOldCategory, so the same tvGenre id is found inside
		// whichever container layout is in use.
		if (this == GENRE) {
			if (VersionUtils.isMyPrimePackagesEnabled()) {
				View vCategory = rootView.findViewById(R.id.fcvCategory);
				if (vCategory != null) {
					view = vCategory.findViewById(resId);
				}
			} else {
				View vCurrentCategory = rootView.findViewById(R.id.fcvOldCategory);
				if (vCurrentCategory != null) {
					view = vCurrentCategory.findViewById(resId);
				}
			}
			if (view != null) {
				return view;
			}
		}
		if (this == GENRE_ICON) {
			View vCategory = rootView.findViewById(R.id.fcvCategory);
			if (vCategory != null) {
				view = vCategory.findViewById(resId);
				if (view != null) {
					return view;
				}
			}
		}
		return rootView.findViewById(resId);
	}

	public final OnFilterItemSelected getOnFilterItemSelected() {
		return filterItemSelected;
	}
}
