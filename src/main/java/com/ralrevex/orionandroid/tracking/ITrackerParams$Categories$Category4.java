/*
 * Fourth-level labels Feed, Player and Titlecard, the same text used at levels two and three.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Categories$Category4 {
	String FEED = "Feed";
	String PLAYER = "Player";
	String TITLECARD = "Titlecard";
}
