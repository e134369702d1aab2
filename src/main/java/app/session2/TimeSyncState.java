package app.session2;

import app.settings.SettingsStore;

/**
 * The server time sync state TimeSyncCallback updates: the difference between server and device
 * time, the server's time zone offset and the preferences they are stored in.
 */
public final class TimeSyncState {
    public final SettingsStore preferences;
    public final Runnable onTimeZoneChanged;
    public long timeDifference;
    public String offset;

    public TimeSyncState(SettingsStore preferences, Runnable onTimeZoneChanged) {
        this.preferences = preferences;
        this.onTimeZoneChanged = onTimeZoneChanged;
    }

    /** The device time corrected by the stored difference. */
    public Long getServerTime() {
        return System.currentTimeMillis() + timeDifference;
    }
}
