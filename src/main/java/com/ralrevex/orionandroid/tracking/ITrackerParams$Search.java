/*
 * Search parameter key names with the search. prefix; AFTER_ACTION_SECTION reads
 * search.aftersection.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Search {
	String QUERY = "search.query";
	String FOUND = "search.found";
	String ORIGIN = "search.origin";
	String AFTER_ACTION = "search.afteraction";
	String AFTER_ACTION_SECTION = "search.aftersection";
	String SEARCH_TYPE = "search.type";
}
