package player;

import app.devicemanagement.DeviceRegistrationVerificationModel;
import app.norvaren.PinVerificationModel;

/**
 * The outcome of a check that held playback back: a PIN check or a device registration check.
 * At most one of the two is expected; PlaybackPresenter2.onPlaybackResult reads the PIN model
 * first.
 */
public final class LicenseVerificationModel {
    public final PinVerificationModel pinVerificationModel;
    public final DeviceRegistrationVerificationModel deviceRegistrationVerificationModel;

    public LicenseVerificationModel(PinVerificationModel pinVerificationModel,
                                    DeviceRegistrationVerificationModel deviceRegistrationVerificationModel) {
        this.pinVerificationModel = pinVerificationModel;
        this.deviceRegistrationVerificationModel = deviceRegistrationVerificationModel;
    }
}
