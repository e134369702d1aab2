package com.ralrevex.horizon.ui.action;

/**
 * An activity whose content holds one more container that the back stack handling leaves out.
 */
public interface IIgnoreBackStack {
    boolean isIgnoreBackStack();
}
