/*
 * Connection whose far side is reached through a transport supplied by subclasses: outgoing
 * messages are packed into a JSON envelope and handed as a string to sendMessage(String), and
 * incoming strings are posted to a Handler.
 */
package com.ixnotec.dragon.toolkit.remoting;

import android.os.Handler;

import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

public abstract class RemoteConnection extends Connection {

    private final Handler handler;

    // Delivers a message received from the remote side to the local child connections.
    static void deliverMessage(RemoteConnection connection, JSONObject message) {
        connection.sendMessageLocally(message.optString("to"), message.optString("from"), message.optString("id"),
                new JSONObject(message.optJSONObject("msg")));
    }

    public RemoteConnection(String name) {
        super(name);
        // The Handler binds to the Looper of the constructing thread, so that thread must have
        // one.
        this.handler = new Handler();
    }

    public abstract void start();

    public abstract void stop();

    @Override
    public boolean sendMessage(String to, String from, String msgId, JSONObject msg) {
        JSONObject m = new JSONObject();
        m.tryPut("to", to);
        m.tryPut("from", from);
        m.tryPut("id", msgId);
        m.tryPut("msg", msg);

        sendMessage(m.toString());

        return true;
    }

    protected abstract void sendMessage(String m);

    protected final void onMessageAvailable(String m) {
        handler.post(new MessageRunnable(this, m));
    }

    private boolean sendMessageLocally(String to, String from, String msgId, JSONObject msg) {
        // Uses the base routing over children, skipping the override that would send the message
        // back out.
        return super.sendMessage(to, from, msgId, msg);
    }
}
