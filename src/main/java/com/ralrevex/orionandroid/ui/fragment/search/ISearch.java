/*
 * Callback for query text changes, carrying the byAccelerator flag through.
 */
package com.ralrevex.orionandroid.ui.fragment.search;

public interface ISearch {

	void onQueryChanged(String newString, boolean byAccelerator);

}
