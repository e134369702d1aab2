package com.ixnotec.dragon.toolkit.remoting;

import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.json.JSONException;

/** Hands one message string a RemoteConnection received to its local children, on the connection's thread. */
final class MessageRunnable implements Runnable {
    private final RemoteConnection connection;
    private final String message;

    MessageRunnable(RemoteConnection connection, String message) {
        this.connection = connection;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            RemoteConnection.deliverMessage(connection, new JSONObject(message));
        } catch (JSONException e) {
            // a message that is no JSON object is dropped
        }
    }
}
