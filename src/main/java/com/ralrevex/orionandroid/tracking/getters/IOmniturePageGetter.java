package com.ralrevex.orionandroid.tracking.getters;

import androidx.annotation.Nullable;

/**
 * A screen that names the Omniture page it tracks; null when it names none.
 */
public interface IOmniturePageGetter {

    @Nullable
    String getOmniturePage();
}
