package app.network;

/**
 * Watches a CacheSource (the power state and battery level, see BatteryMonitor). Its ChangeListener
 * is the callback type CacheSource registers; network.PowerMonitor.ChangeListener, the content box's
 * battery listener, is the same callback under the name its caller uses.
 */
public interface CacheMonitor {

    interface ChangeListener {
        void onPowerConnected();

        void onPowerDisconnected();

        /** The battery level in percent. */
        void onBatteryLevelChanged(int percent);
    }
}
