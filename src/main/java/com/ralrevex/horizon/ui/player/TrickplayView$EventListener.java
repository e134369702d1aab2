package com.ralrevex.horizon.ui.player;

/**
 * The trickplay events under their older name: play, pause and seek, as TrickplayView.TrickplayListener.
 */
public interface TrickplayView$EventListener extends TrickplayView.TrickplayListener {
}
