/*
 * Bundles the rectangle, listing and channel snapshots for one logged item. Each part is set
 * separately and stays null until its setter is called.
 */
package com.ralrevex.orionandroid.xcore.impl.model.automation;

public class LogItem {
    private LogRect rect;
    private LogListing listing;
    private LogChannel channel;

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
