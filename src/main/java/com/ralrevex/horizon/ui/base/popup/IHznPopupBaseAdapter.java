package com.ralrevex.horizon.ui.base.popup;

import android.support.v4.util.Pair;

import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.List;

/**
 * The items of a popup list, as key and title, and the listener told of a pick.
 */
public interface IHznPopupBaseAdapter<Key> {
    void setItems(List<Pair<Key, String>> items);
    void setOnItemClickListener(HznPopupOnItemClickListener<Key> listener);
}
