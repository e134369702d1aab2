/*
 * Two lowercase visitor type values, ndh and normal.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$VisitorType {
	String NDH = "ndh";
    String NORMAL = "normal";
}
