package com.ralrevex.orionandroid.ui.interfaces;

import android.content.ContentValues;

import java.util.List;

/**
 * Menu, country, media box and onboarding actions for fragments.
 */
public interface IFragmentBehaviour {
    void loadMediaBox(List<ContentValues> popularApps);
	public void loadMainMenu();
	public void onChangeCountry();
	public void onCountrySelected(boolean reloadData);
	public void showOnboardHelp();

}
