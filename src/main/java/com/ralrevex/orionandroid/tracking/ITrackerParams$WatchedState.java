/*
 * Three lowercase watched-state values: unwatched, partially and fully.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$WatchedState {
    String UNWATCHED = "unwatched";
    String PARTIALLY = "partially";
    String FULLY = "fully";
}
