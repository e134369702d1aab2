/*
 * Reasons a stream failed, such as concurrency, bandwidth, blackout or PIN. Each is paired with
 * the label getType returns.
 */
package tracking.ldvr;

public enum StreamFailureReason {
    CONCURRENCY("Concurrency"),
    NOT_ENOUGH_BANDWIDTH("Not enough bandwidth"),
    ROOTED("Rooted"),
    CANNOT_STREAM_VIA_3G("Cannot stream via 3G"),
    BOX_OFFLINE_ON_NOT_THE_SANE_NETWORK("Box offline or not in same network"),
    OUT_OF_NETWORK("Out of network"),
    TECHNICAL("Technical Error"),
    BLACKOUT("Blackout"),
    PIN("PIN"),
    DISCARDED_STREAM("Discarded stream");

    /**
     * Holds readable text, such as "Technical Error", rather than the constant's name.
     */
    private final String type;

    StreamFailureReason(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
