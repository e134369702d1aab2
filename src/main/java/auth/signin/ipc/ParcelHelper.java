package auth.signin.ipc;

/**
 * The binder parcel helper's marker, which the telemetry proxy reads before it writes its parcel;
 * nothing uses its value.
 */
public final class ParcelHelper {
    public static final int MARKER = 0;

    private ParcelHelper() {
    }
}
