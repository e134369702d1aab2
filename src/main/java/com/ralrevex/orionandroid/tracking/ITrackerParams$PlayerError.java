/*
 * Player error type labels as sentence-case phrases rather than codes; the text Technical Error is
 * separate from the int in ITrackerParams$ErrorCode.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$PlayerError {
    String PIN = "PIN";
    String BANDWIDTH = "Not enough bandwidth";
    String TECHNICAL = "Technical Error";
    String BLACKOUT = "Blackout";
    String ROOTED = "Rooted/Jailbroken";
    String OUT_OF_NETWORK = "Out of network";
    String CONCURRENCY = "Concurrency";
    String CANNOT_3G = "Cannot stream via 3G";
    String DISCARDED_STREAM = "Discarded stream";
}
