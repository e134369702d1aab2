package com.ralrevex.orionandroid.mqtt.model.ldvr;

import com.ralrevex.orionandroid.mqtt.model.Source;

/**
 * A booking or edit sent to a box: its type ("CPE.newRemote", "CPE.delete"), the sender, the
 * message id and the booking or edit details.
 */
public class LdvrActionPayload {
    public final String type;
    public final Source source;
    public final String id;
    public final Object details;

    public LdvrActionPayload(String type, Source source, String id, Object details) {
        this.type = type;
        this.source = source;
        this.id = id;
        this.details = details;
    }
}
