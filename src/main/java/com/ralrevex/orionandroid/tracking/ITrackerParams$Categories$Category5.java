/*
 * Fifth-level labels Player and Titlecard, matching the text at levels two to four.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Categories$Category5 {
	String PLAYER = "Player";
	String TITLECARD = "Titlecard";
}
