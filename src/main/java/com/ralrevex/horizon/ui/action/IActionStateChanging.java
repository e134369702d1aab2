package com.ralrevex.horizon.ui.action;

/**
 * An action view that shows its state: the action mode and the text that goes with it.
 */
public interface IActionStateChanging {

    void changeActionState(int actionMode, CharSequence message);
}
