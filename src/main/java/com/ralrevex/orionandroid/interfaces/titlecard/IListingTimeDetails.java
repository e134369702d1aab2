package com.ralrevex.orionandroid.interfaces.titlecard;

/**
 * A listing's start and end time.
 */
public interface IListingTimeDetails {

    long getStartTime();

    long getEndTime();
}
