package com.ralrevex.m4w.ui.fragments.grid.picker;

import com.ralrevex.m4w.ui.network.ParamsSort;

import java.util.List;

/**
 * The sort filter's rows: each sort order's request value.
 */
class SortPickerAdapter extends PickerAdapter<ParamsSort> {
    SortPickerAdapter(PickerFragment<ParamsSort> fragment, List<ParamsSort> items, ParamsSort selected) {
        super(fragment, items, selected);
    }

    @Override
    protected String getTitle(ParamsSort item) {
        return item.getParam();
    }
}
