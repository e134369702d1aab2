// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.api;

import com.conviva.api.system.SystemInterface;

public class SystemFactory {
    private final SystemInterface systemInterface;
    private final SystemSettings settings;
    private boolean released;

    public SystemFactory(SystemInterface systemInterface, SystemSettings settings) {
        this.systemInterface = systemInterface;
        this.settings = settings == null ? new SystemSettings() : settings;
    }

    public SystemSettings getSettings() {
        return settings;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
