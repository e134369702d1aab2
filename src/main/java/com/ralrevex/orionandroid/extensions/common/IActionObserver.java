package com.ralrevex.orionandroid.extensions.common;

import com.ralrevex.horizon.ui.backPressed.IBackPressedAction;

/**
 * A host activity that hands its actions (the back press) to the fragments it shows: a fragment
 * adds itself while its view stands and removes itself when the view goes.
 */
public interface IActionObserver {
    void addObserver(IBackPressedAction observer);

    void removeObserver(IBackPressedAction observer);
}
