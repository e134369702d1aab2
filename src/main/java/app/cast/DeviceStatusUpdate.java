/*
 * Runnable that merges a DeviceStatus into the PinDialogMode owner's cached state and notifies the
 * owner's listener. It checks metadata, volume and mute, active input, standby and settings in
 * turn, storing each new value. A metadata change notifies at once; volume, input and standby each
 * notify when changed or on the owner's first device status update. Settings are stored without
 * any notification.
 */
package app.cast;

public final class DeviceStatusUpdate implements Runnable {
    public final PinDialogMode owner;
    public final DeviceStatus deviceStatus;

    @Override
    public final void run() {
        PinDialogMode owner = this.owner;
        DeviceStatus status = this.deviceStatus;
        boolean hasChanged = false;
        f9.d_2 metadata = status.applicationMetadata;
        // Metadata notification does not depend on the first-update flag.
        if (!MediaUtils.equal(metadata, owner.applicationMetadata)) {
            owner.applicationMetadata = metadata;
            if (owner.listener != null) {
                owner.listener.onApplicationMetadataChanged(owner.applicationMetadata);
            }
        }

        double volume = status.volume;
        // A NaN volume leaves the stored volume alone, and gaps up to 1e-7 count as equal: 0.5
        // against 0.50000005 (a gap of 5e-8) is no change.
        if (!Double.isNaN(volume) && Math.abs(volume - owner.volume) > 1.0E-7D) {
            owner.volume = volume;
            hasChanged = true;
        }

        boolean muted = status.muted;
        if (muted != owner.muted) {
            owner.muted = muted;
            hasChanged = true;
        }

        // the level is read but not applied
        Double.isNaN(status.level);

        CastLogger logger = PinDialogMode.logger;
        Object[] args = new Object[]{hasChanged, owner.firstDeviceStatusUpdate};
        if (logger.isLoggable()) {
            logger.formatMessage("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", args);
        }

        f9.e.c_2 listener = owner.listener;
        // A single onVolumeChanged call covers both a volume change and a mute change.
        if (listener != null && (hasChanged || owner.firstDeviceStatusUpdate)) {
            listener.onVolumeChanged();
        }

        int activeInput = status.activeInput;
        // The flag is reset so that input and standby each report only their own change.
        hasChanged = false;
        if (activeInput != owner.activeInput) {
            owner.activeInput = activeInput;
            hasChanged = true;
        }

        args = new Object[]{hasChanged, owner.firstDeviceStatusUpdate};
        if (logger.isLoggable()) {
            logger.formatMessage("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", args);
        }

        listener = owner.listener;
        if (listener != null && (hasChanged || owner.firstDeviceStatusUpdate)) {
            listener.onActiveInputStateChanged(owner.activeInput);
        }

        int standby = status.standby;
        hasChanged = false;
        if (standby != owner.standby) {
            owner.standby = standby;
            hasChanged = true;
        }

        args = new Object[]{hasChanged, owner.firstDeviceStatusUpdate};
        if (logger.isLoggable()) {
            logger.formatMessage("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", args);
        }

        f9.e.c_2 listener2 = owner.listener;
        if (listener2 != null && (hasChanged || owner.firstDeviceStatusUpdate)) {
            listener2.onStandbyStateChanged(owner.standby);
        }

        if (!MediaUtils.equal(owner.settings, status.settings)) {
            owner.settings = status.settings;
        }

        // The flag is cleared only at the end, so on the first run all three listener checks see
        // it set.
        owner.firstDeviceStatusUpdate = false;
    }

    public DeviceStatusUpdate(PinDialogMode owner, DeviceStatus deviceStatus) {
        this.owner = owner;
        this.deviceStatus = deviceStatus;
    }
}
