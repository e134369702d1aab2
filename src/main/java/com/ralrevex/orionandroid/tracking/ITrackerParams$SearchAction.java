/*
 * Four lowercase search action values: intent, navigate, repeat and close.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$SearchAction {
	String INTENT = "intent";
	String NAVIGATE = "navigate";
	String REPEAT = "repeat";
	String CLOSE = "close";
}
