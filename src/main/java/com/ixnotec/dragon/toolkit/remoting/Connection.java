package com.ixnotec.dragon.toolkit.remoting;

import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import java.util.HashMap;

/**
 * Base class for nodes in a remoting graph.
 * <p>
 * Connection objects have a hierarchy of child {@link Connection}s. When a
 * message send is attempted and
 * {@link #sendMessage(String, String, String, JSONObject)} is called, each
 * child will be asked in turn to send the message. The
 * {@link #onServiceConnected(String, Connection)} and
 * {@link #onServiceDisconnected(String, Connection)} functions record the
 * service and pass the event on to the other child {@link Connection}s.
 */
public abstract class Connection {
    // Name used to identify the local side of this Connection
    private final String name;

    // Children and their locally advertised service endpoints
    private final HashMap<String, Connection> children;
    // REVIEW can we get away with a set?
    private final HashMap<String, Connection> connectedServices;

    /**
     * Creates a connection.
     * 
     * @param name
     *            a string that uniquely identifies this endpoint to the other
     *            side(s) of the connection
     */
    public Connection(String name) {
        this.name = name;

        this.children = new HashMap<String, Connection>();
        this.connectedServices = new HashMap<String, Connection>();
    }

    public String getName() {
        return this.name;
    }

    /**
     * Adds a child connection.
     * 
     * @param conn
     *            The child connection to be added.
     */
    public void addConnection(Connection conn) {
        // Children are keyed by name, so a second child with the same name replaces the first, and
        // removal also goes by name alone.
        children.put(conn.getName(), conn);
    }

    /**
     * Removes a child connection.
     * 
     * @param conn
     *            The child connection to be removed.
     */
    public void removeConnection(Connection conn) {
        children.remove(conn.getName());
    }

    /*
     * Called when a service remotely connects (advertises itself) and is now
     * available locally.
     */
    public void onServiceConnected(String serviceName, Connection origin) {
        // Record which neighbour leads to the service, then pass the event to every child except
        // origin. Children receive this connection as their origin, so a child that also lists
        // this one does not send the event straight back.
        connectedServices.put(serviceName, origin);

        for (Connection conn : children.values()) {
            if (conn != origin) {
                conn.onServiceConnected(serviceName, this);
            }
        }
    }

    /*
     * Called when a service remotely disconnects and is no longer available
     * locally.
     */
    public void onServiceDisconnected(String serviceName, Connection origin) {
        // Mirrors onServiceConnected: forget the route, then pass the removal to every child
        // except origin.
        connectedServices.remove(serviceName);

        for (Connection conn : children.values()) {
            if (conn != origin) {
                conn.onServiceDisconnected(serviceName, this);
            }
        }
    }

    /**
     * Attempts to send a message from our local side to a named service by
     * asking each child {@link Connection} in turn to send it.
     * 
     * @param to The service to send the message to
     * @param from The service that is sending the message
     * @param msgId The ID number associated with this message
     * @param msg The contents of the message
     * @return true if a child connection handled the message, false otherwise
     */
    public boolean sendMessage(String to, String from, String msgId, JSONObject msg) {
        // A child recorded as leading to the service is used directly. Otherwise the first child
        // that accepts wins; HashMap order decides who is asked first. With no children the
        // result is false.
        Connection route = connectedServices.get(to);
        if (route != null && route != this && children.containsValue(route)) {
            return route.sendMessage(to, from, msgId, msg);
        }
        for (Connection conn : children.values()) {
            if (conn.sendMessage(to, from, msgId, msg)) {
                return true;
            }
        }
        return false;
    }
}
