/*
 * Where the content sits relative to the anchor. Tooltip defaults to BOTTOM_OF_VIEW.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

public enum Tooltip$Position {
    LEFT_OF_VIEW, RIGHT_OF_VIEW, TOP_OF_VIEW, BOTTOM_OF_VIEW, BOTTOM_OF_VIEW_CENTER
}
