/*
 * Groups one channel, one listing and one on-screen rectangle into a single Gson record under the
 * keys channel, listing and rect; each part stays null until its setter is called.
 */
package com.ralrevex.orionandroid.automation.model;

import com.google.gson.annotations.SerializedName;

public class LogItem {

    @SerializedName("channel")
    private LogChannel channel;

    @SerializedName("listing")
    private LogListing listing;

    @SerializedName("rect")
    private LogRect rect;

    public void setRect(LogRect rect) {
        this.rect = rect;
    }

    public void setListing(LogListing listing) {
        this.listing = listing;
    }

    public void setChannel(LogChannel channel) {
        this.channel = channel;
    }
}
