package com.ralrevex.orionandroid.ui.epg;

import android.os.Bundle;

/** Holds the guide filters the user chose, for the guide to apply once and then clear. */
public interface IFilteredDataHolder {

    Bundle getFilteredData();

    void clearStoredFilters();
}
