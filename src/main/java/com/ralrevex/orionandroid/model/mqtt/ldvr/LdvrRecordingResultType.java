package com.ralrevex.orionandroid.model.mqtt.ldvr;

/**
 * The outcome a local-recording action gets; a request the box has not answered in time ends as
 * RESPONSE_TIMEOUT (TimeoutCheckTask).
 */
public enum LdvrRecordingResultType {
    RESPONSE_TIMEOUT
}
