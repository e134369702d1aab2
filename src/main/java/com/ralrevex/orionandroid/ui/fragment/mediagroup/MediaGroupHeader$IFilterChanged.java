/*
 * Receives the header's current filter titles and sorting value when filters are sent.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

public interface MediaGroupHeader$IFilterChanged {

	void onFilterChanged( String chooseCategory, String chooseDate, String chooseGenre, String chooseStation, String chooseSorting);
	
}
