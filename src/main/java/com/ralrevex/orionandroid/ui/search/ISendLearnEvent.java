package com.ralrevex.orionandroid.ui.search;

/** Sends the learn event of a search result the user opened: a listing on its channel, or a media group. */
public interface ISendLearnEvent {
    void sendListingEvent(String channelId, String listingId);

    void sendMediaGroupEvent(String mediaGroupId);
}
