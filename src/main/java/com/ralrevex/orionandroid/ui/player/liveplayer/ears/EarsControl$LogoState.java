/*
 * Tracks which edge logo ear is being dragged, or NONE when none is.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.ears;

public enum EarsControl$LogoState {

    START,
    END,
    NONE;

}
