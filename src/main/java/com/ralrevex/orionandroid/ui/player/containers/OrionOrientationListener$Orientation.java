/*
 * Orientations passed to OrionOrientationListener subclasses, with ORIENTATION_UNKNOWN as the
 * starting value.
 */
package com.ralrevex.orionandroid.ui.player.containers;

public enum OrionOrientationListener$Orientation {
    PORTRAIT_NORMAL, PORTRAIT_UPSIDE, LANDSCAPE_NORMAL, LANSCAPE_UPSIDE, ORIENTATION_UNKNOWN
}
