// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Client {
    public static final int NO_SESSION_KEY = -2;

    private final ClientSettings settings;
    private final SystemFactory systemFactory;
    private final String version;
    private final List<String> events = new ArrayList<>();
    private boolean initialized;

    public Client(ClientSettings settings, SystemFactory systemFactory, String version) {
        this.settings = settings;
        this.systemFactory = systemFactory;
        this.version = version;
        this.initialized = settings != null && settings.customerKey != null && systemFactory != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public SystemFactory getSystemFactory() {
        return systemFactory;
    }

    public ClientSettings getSettings() {
        return settings;
    }

    public void sendCustomEvent(int sessionKey, String eventName, Map<String, Object> attributes) throws ConvivaException {
        if (!initialized) {
            throw new ConvivaException("This instance of Conviva.Client is not active.");
        }
        synchronized (events) {
            events.add(sessionKey + " " + eventName + " " + (attributes == null ? "{}" : new HashMap<>(attributes)));
            if (events.size() > 64) {
                events.remove(0);
            }
        }
    }

    public void release() throws ConvivaException {
        if (!initialized) {
            throw new ConvivaException("This instance of Conviva.Client is not active.");
        }
        initialized = false;
    }
}
