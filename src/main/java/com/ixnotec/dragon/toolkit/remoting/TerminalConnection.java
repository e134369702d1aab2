package com.ixnotec.dragon.toolkit.remoting;

import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import java.util.HashMap;

/**
 * A specialized {@link Connection} that can host {@code Service}s. The
 * {@link Service#handleMessage(String, String, JSONObject)} function of the attached
 * {@link Service}s is called when this {@link TerminalConnection}'s
 * {@link #sendMessage(String, String, String, JSONObject)} function is called
 * by a Connection.
 */
public class TerminalConnection extends Connection {
    // The services that are connected to this terminal
    private final HashMap<String, Service> services;

    /**
     * Creates a TerminalConnection.
     * 
     * @param name The debug name
     */
    public TerminalConnection(String name) {
        super(name);
        this.services = new HashMap<String, Service>();
    }

    /**
     * Adds a {@link Service} to the terminal.
     * 
     * @param service The {@link Service} to be added.
     */
    public void addService(Service service) {
        String serviceName = service.getName();
        // The service is refused if the same object, or another with its name, is already hosted.
        // Only an accepted service is announced.
        if (services.containsValue(service) || services.containsKey(serviceName)) {
            Logger.error(this, "Service '" + serviceName + "' already added");
        } else {
            Logger.debug(this, "Adding service '" + serviceName + "'");
            services.put(serviceName, service);
            onServiceConnected(serviceName, this);
        }
    }

    /**
     * Removes a {@link Service} from the terminal.
     * 
     * @param service The Service to be removed.
     */
    public void removeService(Service service) {
        String serviceName = service.getName();
        Service removed = services.remove(serviceName);
        if (removed == null) {
            Logger.warn(this, "Couldn't find service '" + serviceName + "' to remove");
        }
        // The disconnect is announced even when no service of that name was found.
        onServiceDisconnected(serviceName, this);
    }

    /**
     * @see Connection#sendMessage(String, String, String, JSONObject)
     */
    @Override
    public boolean sendMessage(String to, String from, String msgId, JSONObject msg) {
        // Services hosted here take priority; only other names are passed on to child connections.
        if (services.containsKey(to)) {
            services.get(to).handleMessage(from, msgId, msg);
            return true;
        }
        return super.sendMessage(to, from, msgId, msg);
    }
}
