/*
 * Deprecated format templates and labels for composing slash-separated page names with
 * String.format.
 */
package com.ralrevex.orionandroid.tracking;

@Deprecated
public @interface ITrackerParams$Categories {
	/**
	 * String.format(NAME_TEMPLATE, "TV", "Feed") gives TV/Feed; FULL_PAGE_TEMPLATE takes five
	 * arguments and yields a/b/c/d/e.
	 */
	String NAME_TEMPLATE = "%s/%s";
	String FULL_PAGE_TEMPLATE = "%s/%s/%s/%s/%s";
	String FEED = "Feed";
	String PLAYER = "Player";
	String TITLECARD = "Titlecard";
}
