/*
 * Picker screen for choosing a category filter. It starts with only the "all categories" item and
 * requests the category list with region, locale and image size. When CategoriesCallback delivers
 * the result, onCategoriesLoaded rebuilds the list. The selected category comes from the arguments
 * and is handed to the adapter.
 */
package com.ralrevex.m4w.ui.fragments.grid.picker;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Categories;
import com.ralrevex.m4w.core.models.Category;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.utils.LanguageUtil;
import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.fragments.grid.model.AllCategoriesItem;
import com.ralrevex.m4w.ui.navigation.NavigationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CategoryFilterPickerFragment extends PickerFragment<Category> {
	@Inject
	NavigationManager			 navigationManager;
	PickerAdapter<Category>      adapter;
	AllCategoriesItem            allCategoriesItem;
	/**
	 * Fetched once, when the fragment object is constructed.
	 */
	private IAppModule appModule = M4WBaseCore.getInstance().getAppModule();
	/**
	 * This same list object is given to the adapter and later passed to setData.
	 */
	List<Category> categories = new ArrayList<>();

	public static CategoryFilterPickerFragment newInstance(Category selected) {
		CategoryFilterPickerFragment f = new CategoryFilterPickerFragment();
		f.setArguments(getBundle(selected));
		return f;
	}

	public static CategoryFilterPickerFragment newInstance(Bundle bundle) {
		CategoryFilterPickerFragment fragment = new CategoryFilterPickerFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static Bundle getBundle(Category selected) {
		Bundle bundle = new Bundle();
		// The key must match the one onCreate reads; the language and sort pickers use the same
		// literal.
		bundle.putParcelable("extre_selected_item", selected);
		return bundle;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		M4WBaseUIFragment.getBaseComponent().inject(this);
		// If the argument is missing, the selection is left null.
		setSelectedItem(getArguments().<Category>getParcelable("extre_selected_item"));
	}

	@Override
	public int getTitleId() {
		return R.string.DIC_MFW_VIDEOS_CATEGORY_FILTER_TITLE;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		allCategoriesItem = new AllCategoriesItem(getContext());
		// Clearing first keeps the list from growing when the view is recreated for the same
		// fragment.
		categories.clear();
		categories.add(allCategoriesItem);
		adapter = new CategoryPickerAdapter(this, categories, getSelectedItem());
		setAdapter(adapter);

		final HashMap<String, String> options = new HashMap<>();
		options.put("region", LanguageUtil.getCountry(getContext()));
		options.put("locale", LanguageUtil.getLanguage(getContext()));
		options.put("category_image", ImageSizeMapping.CATEGORY.getSize());
		// Until the callback reports back, the view shows only the "all" item.
		appModule.getViewModelFactory().getCategories("categories", options, "Categories picker").enqueue(new CategoriesCallback(this));
	}

	// Replaces the list with the "all" item followed by the loaded categories; errors leave it unchanged.
	void onCategoriesLoaded(Categories loaded, Exception e) {
		if (e == null) {
			categories.clear();
			categories.add(allCategoriesItem);
			categories.addAll(loaded.getCategories());
			adapter.setData(categories);
		}
	}
}
