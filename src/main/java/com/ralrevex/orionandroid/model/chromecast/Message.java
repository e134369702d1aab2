package com.ralrevex.orionandroid.model.chromecast;

/**
 * A message on the cast control channel: an event with the content's metadata, under the "event"
 * and "metadata" keys ChromeCastMessage reads.
 */
public class Message {
    private final String event;
    private final Metadata metadata;

    public Message(String event, Metadata metadata) {
        this.event = event;
        this.metadata = metadata;
    }
}
