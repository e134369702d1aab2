package com.ralrevex.orionandroid.viewmodel.widgets.model;

import com.ralrevex.orionandroid.viewmodel.widgets.model.item.ISelsaLiaWidgetItem;

import java.util.List;

/**
 * The trending-channels widget: its items, and whether a country is chosen (without one it has
 * none).
 */
public interface ISelsaLiaWidgetModel {

    List<ISelsaLiaWidgetItem> getItems();

    boolean isCountrySelected();
}
