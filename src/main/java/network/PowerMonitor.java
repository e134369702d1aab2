package network;

/**
 * Power and battery changes, as the download engine's listeners take them.
 */
public final class PowerMonitor {
    private PowerMonitor() {
    }

    public interface ChangeListener {
        void onPowerConnected();

        void onPowerDisconnected();

        /** The battery level in percent. */
        void onBatteryLevelChanged(int percent);
    }
}
