package com.ralrevex.horizon.ui.pin;

/**
 * A PIN entry that can be completed from outside the keypad: the fingerprint dialog hands it the
 * stored PIN once the fingerprint is recognised.
 */
public interface IPinView {
    void onPinEntered(String pin);
}
