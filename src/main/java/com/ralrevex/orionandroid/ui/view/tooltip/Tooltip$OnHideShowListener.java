/*
 * Callbacks that Tooltip fires on each shown and hidden transition.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

public interface Tooltip$OnHideShowListener {

    void onShow(Tooltip tooltip);

    void onHide();

}
