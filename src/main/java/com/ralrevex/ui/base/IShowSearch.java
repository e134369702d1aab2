package com.ralrevex.ui.base;

/**
 * An activity that shows the search screen.
 */
public interface IShowSearch {
    void showSearch();
}
