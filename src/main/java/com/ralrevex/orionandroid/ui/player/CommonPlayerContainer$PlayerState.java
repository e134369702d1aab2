/*
 * Two player states, playing or stopped, with no other values.
 */
package com.ralrevex.orionandroid.ui.player;

public enum CommonPlayerContainer$PlayerState {
	PLAYING,
	STOPPED
}
