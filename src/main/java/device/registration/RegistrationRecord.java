/*
 * Immutable pair of a registration state code and the time it was recorded, used for the fetcher's
 * cache-age check and its remote result.
 */
package device.registration;

/**
 * Model of registration record
 */
public class RegistrationRecord {
    public final int registrationState;
    public final long lastResponseTime;

    public RegistrationRecord(int registrationState, long lastResponseTime) {
        this.registrationState = registrationState;
        this.lastResponseTime = lastResponseTime;
    }
}
