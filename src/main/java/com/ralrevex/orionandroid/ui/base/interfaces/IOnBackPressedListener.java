package com.ralrevex.orionandroid.ui.base.interfaces;

/**
 * A content fragment that handles Back itself; true means it consumed the press.
 */
public interface IOnBackPressedListener {
    boolean onBackButtonPressed();
}
