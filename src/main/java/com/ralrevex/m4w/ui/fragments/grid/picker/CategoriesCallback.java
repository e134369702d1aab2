package com.ralrevex.m4w.ui.fragments.grid.picker;

import com.ralrevex.m4w.core.models.Categories;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

/**
 * Hands the loaded categories, or the error, to the category picker.
 */
final class CategoriesCallback implements IUpdate<Categories> {
    private final CategoryFilterPickerFragment fragment;

    CategoriesCallback(CategoryFilterPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Categories result) {
        fragment.onCategoriesLoaded(result, null);
    }

    @Override
    public void onError(Exception ex) {
        fragment.onCategoriesLoaded(null, ex);
    }
}
