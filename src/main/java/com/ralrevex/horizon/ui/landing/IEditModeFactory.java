package com.ralrevex.horizon.ui.landing;

import com.ralrevex.orionandroid.ui.landing.IEditMode;

/**
 * Makes the edit state of a tile for its item; null leaves the tile without one.
 */
public interface IEditModeFactory<T> {

    IEditMode create(T item);
}
