package com.ralrevex.orionandroid.player.impl;

import java.io.InputStream;

/**
 * One heartbeat's answer as HeartbeatTask reads it: the body's stream and the HTTP status code.
 */
public class HeartBeatResponse {

    private final InputStream stream;
    private final Integer code;

    public HeartBeatResponse(InputStream stream, Integer code) {
        this.stream = stream;
        this.code = code;
    }

    public InputStream getStream() {
        return stream;
    }

    public Integer getCode() {
        return code;
    }
}
