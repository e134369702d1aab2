package com.ixnotec.dragon.toolkit.remoting;

import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

/**
 * Services receive and handle messages sent by the other side in the remoting
 * graph.
 */
public abstract class Service {
    private final String name;
    /**
     * The connection through which this service's outgoing messages enter the graph.
     */
    protected final Connection _messageConnection;

    public Service(String name, Connection messageConnection) {
        this.name = name;
        this._messageConnection = messageConnection;
    }

    /**
     * 
     * @return name of this logical endpoint
     */
    public final String getName() {
        return name;
    }

    protected boolean sendMessage(String to, String msgId, JSONObject msg) {
        // Sends with this service's name as the sender. False means no connection in the graph
        // accepted the message.
        return _messageConnection.sendMessage(to, getName(), msgId, msg);
    }

    /**
     * Called by the {@link Connection} class when a caller, on the other side
     * of the Connection graph, sends this Service a message.
     * 
     * @param from The name of the service that sent the message
     * @param id The ID number of this message
     * @param m The contents of the message
     */
    public abstract void handleMessage(String from, String id, JSONObject m);
}
