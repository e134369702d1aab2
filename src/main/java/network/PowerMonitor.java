package network;

import app.network.CacheMonitor;

/**
 * Power and battery changes, as the download engine's listeners take them (app.network.CacheMonitor's
 * ChangeListener, which CacheSource registers).
 */
public final class PowerMonitor {
    private PowerMonitor() {
    }

    public interface ChangeListener extends CacheMonitor.ChangeListener {
    }
}
