package com.ralrevex.m4w.ui.fragments.grid.picker;

import com.ralrevex.m4w.core.models.Category;

import java.util.List;

/**
 * The category filter's rows: the category titles; the selected one is matched by id.
 */
class CategoryPickerAdapter extends PickerAdapter<Category> {
    CategoryPickerAdapter(PickerFragment<Category> fragment, List<Category> items, Category selected) {
        super(fragment, items, selected);
    }

    @Override
    protected String getTitle(Category item) {
        return item.getTitle();
    }

    @Override
    protected boolean isSelected(Category item, Category selected) {
        return item.getCategoryId() == null ? selected.getCategoryId() == null
                : item.getCategoryId().equals(selected.getCategoryId());
    }
}
