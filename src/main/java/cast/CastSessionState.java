package cast;

/**
 * What the Cast operations read of a session: the receiver's volume and mute state, the connection
 * state (1 is not active) and the request sent with the ad break clips call.
 */
public class CastSessionState {
    public double currentVolume;
    public boolean muted;
    public int connectionState;
    public CastRequest request;
}
