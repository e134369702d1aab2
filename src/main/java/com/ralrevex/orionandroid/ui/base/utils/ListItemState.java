package com.ralrevex.orionandroid.ui.base.utils;

/**
 * Change payloads of the selectable tile adapters (the values the my videos section adapter uses).
 */
public final class ListItemState {
    public static final Integer UN_SELECTED = 3;
    public static final Integer SELECTED = 4;
    public static final Integer MODE_CHANGED = 10;

    private ListItemState() {
    }
}
