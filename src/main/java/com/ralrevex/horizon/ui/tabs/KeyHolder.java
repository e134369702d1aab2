package com.ralrevex.horizon.ui.tabs;

public final class KeyHolder {
    /**
     * The fragment tag HznTabsLayout looks up (the value is a guess: no file adds a fragment
     * under it).
     */
    public static final String HORIZON_FRAGMENT_TAG = "horizon_fragment";

    private KeyHolder() {
    }
}
