package com.ralrevex.orionandroid.interfaces.titlecard;

/**
 * What a learn event reports of a listing: its times, which tell a past listing from a coming one,
 * the listing id and its media group.
 */
public interface IListingLearnEventDetails {

    long getStartTime();

    long getEndTime();

    String getListingId();

    String getMediaGroupId();
}
