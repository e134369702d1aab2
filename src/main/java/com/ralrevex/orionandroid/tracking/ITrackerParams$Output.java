/*
 * Three lowercase output target names, one of them internal.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Output {
	String AIRPLAY = "airplay";
	String CHROMECAST = "chromecast";
	String INTERNAL = "internal";
}
