/*
 * Filter labels for grid and list view, equal in text to those in
 * ITrackerParams$Categories$Category3.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Categories$Filters {
    String GRID_VIEW = "Grid View";
    String LIST_VIEW = "List View";
}
