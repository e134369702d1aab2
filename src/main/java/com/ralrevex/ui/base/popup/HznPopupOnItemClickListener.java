package com.ralrevex.ui.base.popup;

/**
 * Told the key and title of the popup item the user picks.
 */
public interface HznPopupOnItemClickListener<Key> {
    void onItemClick(Key item, String title);
}
