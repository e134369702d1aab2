package com.ralrevex.ui.base.popup;

import androidx.core.util.Pair;

import java.util.List;

/**
 * The items of a popup list, as key and title, and the listener told of a pick.
 */
public interface IHznPopupBaseAdapter<Key> {
    void setItems(List<Pair<Key, String>> items);

    void setOnItemClickListener(HznPopupOnItemClickListener<Key> listener);
}
