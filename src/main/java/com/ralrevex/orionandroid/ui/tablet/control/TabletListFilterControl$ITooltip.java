/*
 * Decides whether a tooltip may be shown right now.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

public interface TabletListFilterControl$ITooltip {
    public boolean canShow();
}
