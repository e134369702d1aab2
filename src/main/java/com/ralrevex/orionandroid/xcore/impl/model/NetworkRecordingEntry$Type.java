/*
 * String constants for the recording types single and series.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

public interface NetworkRecordingEntry$Type {
    String SINGLE = "single";
    String SERIES = "series";
}
