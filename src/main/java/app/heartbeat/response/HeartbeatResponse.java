package app.heartbeat.response;

import java.io.InputStream;

/**
 * One heartbeat's answer: the body's stream, the status code (null when no response came) and the
 * exception the request ended with, if any.
 */
public final class HeartbeatResponse {
    public final InputStream stream;
    public final Integer statusCode;
    public final Exception exception;

    public HeartbeatResponse(InputStream stream, Integer statusCode, Exception exception) {
        this.stream = stream;
        this.statusCode = statusCode;
        this.exception = exception;
    }
}
