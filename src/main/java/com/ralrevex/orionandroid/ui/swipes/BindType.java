package com.ralrevex.orionandroid.ui.swipes;

/**
 * The list a swipe action binder is made for: the saved section or the rentals.
 */
public enum BindType {
    SAVED_SECTION,
    RENTED
}
