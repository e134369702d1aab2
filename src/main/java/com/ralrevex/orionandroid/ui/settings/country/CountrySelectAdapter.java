/*
 * Shows a fixed list of countries and highlights the one whose code equals the current country.
 * The constructor reads two parallel string-array resources, one of names and one of codes, pairs
 * them by index and sorts them once with a collator for the app locale. setCurrentCountry changes
 * only the highlight and asks the list to redraw, so each row's icon and text color are worked out
 * again in getView.
 */
package com.ralrevex.orionandroid.ui.settings.country;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CountryComparator;
import unnamed.CountryItem;

public class CountrySelectAdapter extends ArrayAdapter<String> {

	public static final int POLAND_INDEX = 3;
	private String currentCountry = null;
	/**
	 * Filled once by the constructor and never replaced, so row order is fixed for the life of the
	 * adapter.
	 */
	private CountryItem[] countries;

	public CountrySelectAdapter(Context context, String currentCountry) {
		super(context, R.layout.view_select_item);
		this.currentCountry = currentCountry;
		countries = loadCountries();
	}

	public String getCurrentCountry() {
		return currentCountry;
	}

	public void setCurrentCountry(String currentCountry) {
		this.currentCountry = currentCountry;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return countries == null ? 0 : countries.length;
	}

	@Override
	public String getItem(int position) {
		// Returns the display name, not the code; the code of a row is found through the tag set
		// on its view.
		return countries == null ? null : countries[position].name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView();
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		CountryItem country = countries[position];
		textView.setText(country.name);
		String countryCode = country.code;
		// The row view carries the country code as its tag, so a click handler can read the
		// selected code from the view.
		convertView.setTag(countryCode);
		if (getContext() != null) {
			int color = 0;
			// Both branches set the color and the icon, so a recycled row never keeps the
			// highlight of the country it showed before.
			if (countryCode.equals(currentCountry)) {
				color = getContext().getResources().getColor(R.color.ter_all_white);
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selected_icon, 0);
			} else {
				color = getContext().getResources().getColor(R.color.lgo_light_black);
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unselected_icon, 0);
			}
			textView.setTextColor(color);
		}
		return convertView;
	}

	private CountryItem[] loadCountries() {
		List<CountryItem> countries = new ArrayList<>();
		String[] countriesArray = getContext().getResources().getStringArray(R.array.array_countries);
		String[] countriesCodesArray = getContext().getResources().getStringArray(R.array.array_countries_codes);
		// Names and codes are paired by index, so the codes array must have at least as many
		// entries as the names array.
		for (int i = 0; i < countriesArray.length; i++) {
			countries.add(new CountryItem(countriesArray[i], countriesCodesArray[i]));
		}
		final Collator collator = Collator.getInstance(ContextHolder.get().getResources().getConfiguration().locale);
		// Primary strength makes the collator ignore differences of case and accents and compare
		// base letters only.
		collator.setStrength(Collator.PRIMARY);
		CountryItem[] arr = countries.toArray(new CountryItem[countries.size()]);
		Arrays.sort(arr, new CountryComparator(this, collator));
        return arr;
	}

	protected View createView() {
		return View.inflate(getContext(), R.layout.view_select_item, null);
	}

	@Override
	public void notifyDataSetChanged() {
		Log.d("Country", "start notify");
		super.notifyDataSetChanged();
		Log.d("Country", "notified ");
	}
}
