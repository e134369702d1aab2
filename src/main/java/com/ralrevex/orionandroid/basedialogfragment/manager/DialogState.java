package com.ralrevex.orionandroid.basedialogfragment.manager;

/**
 * Where a managed dialog is: not showing, asked to show, or on screen.
 */
public enum DialogState {
    NOT_SHOWING,
    START_SHOWING,
    IS_SHOWING
}
