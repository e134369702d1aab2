/*
 * Picker screen for choosing a language filter. The list is built locally, with an "all languages"
 * item first and then the languages LocaleHelper reports as supported. The selection read from the
 * arguments is passed to the adapter, and no network request is made.
 */
package com.ralrevex.m4w.ui.fragments.grid.picker;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.fragments.grid.model.AllLanguagesItem;
import com.ralrevex.m4w.ui.fragments.grid.model.Language;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.utils.LocaleHelper;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class LanguageFilterPickerFragment extends PickerFragment<Language> {
	@Inject
	NavigationManager navigationManager;
	PickerAdapter<Language>    adapter;
	private AllLanguagesItem        allLanguagesItem;
	/**
	 * This list is kept across view recreations, and onViewCreated clears it before refilling.
	 */
	private List<Language> languages = new LinkedList<>();


	public static LanguageFilterPickerFragment newInstance(Language selected) {
		LanguageFilterPickerFragment f = new LanguageFilterPickerFragment();
		f.setArguments(getBundle(selected));
		return f;
	}

	public static LanguageFilterPickerFragment newInstance(Bundle bundle) {
		LanguageFilterPickerFragment fragment = new LanguageFilterPickerFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Uses the same argument key that onCreate reads.
	 */
	public static Bundle getBundle(Language selected) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("extre_selected_item", selected);
		return bundle;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		M4WBaseUIFragment.getBaseComponent().inject(this);
		// A bundle without this key leaves the selection null.
		setSelectedItem(getArguments().<Language>getParcelable("extre_selected_item"));
	}

	@Override
	public int getTitleId() {
		return R.string.DIC_MFW_VIDEOS_LANGUAGE_FILTER_TITLE;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		allLanguagesItem = new AllLanguagesItem(getContext());

		// Clearing first prevents duplicates when the view is recreated. For example, with three
		// supported languages the list always ends up with four entries.
		languages.clear();
		languages.add(allLanguagesItem);
		languages.addAll(LocaleHelper.getSupportedLanguagesList(getContext()));

		adapter = new LanguagePickerAdapter(this, languages, getSelectedItem());
		setAdapter(adapter);
	}

}
