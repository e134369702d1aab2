package com.ralrevex.orionandroid.viewmodel.widgets.model;

import com.ralrevex.orionandroid.viewmodel.widgets.model.item.ISelsaLiaWidgetItem;

import java.util.List;

public final class SelsaLiaWidgetModel implements ISelsaLiaWidgetModel {

    private final List<ISelsaLiaWidgetItem> items;
    private final boolean countrySelected;

    private SelsaLiaWidgetModel(List<ISelsaLiaWidgetItem> items, boolean countrySelected) {
        this.items = items;
        this.countrySelected = countrySelected;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public List<ISelsaLiaWidgetItem> getItems() {
        return items;
    }

    @Override
    public boolean isCountrySelected() {
        return countrySelected;
    }

    public static final class Builder {
        private List<ISelsaLiaWidgetItem> items;
        private boolean countrySelected;

        public Builder setItems(List<ISelsaLiaWidgetItem> items) {
            this.items = items;
            return this;
        }

        public Builder setCountrySelected(boolean countrySelected) {
            this.countrySelected = countrySelected;
            return this;
        }

        public SelsaLiaWidgetModel build() {
            return new SelsaLiaWidgetModel(items, countrySelected);
        }
    }
}
