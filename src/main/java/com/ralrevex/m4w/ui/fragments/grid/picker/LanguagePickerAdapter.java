package com.ralrevex.m4w.ui.fragments.grid.picker;

import com.ralrevex.m4w.ui.fragments.grid.model.Language;

import java.util.List;

/**
 * The language filter's rows: the language names; the selected one is matched by code.
 */
class LanguagePickerAdapter extends PickerAdapter<Language> {
    LanguagePickerAdapter(PickerFragment<Language> fragment, List<Language> items, Language selected) {
        super(fragment, items, selected);
    }

    @Override
    protected String getTitle(Language item) {
        return item.getName();
    }

    @Override
    protected boolean isSelected(Language item, Language selected) {
        return item.getCode() == null ? selected.getCode() == null : item.getCode().equals(selected.getCode());
    }
}
