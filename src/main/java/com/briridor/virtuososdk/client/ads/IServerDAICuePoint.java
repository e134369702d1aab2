package com.briridor.virtuososdk.client.ads;

/**
 * Interface exposed to the developer that provides access to the CuePoint as a convenience.
 */
public interface IServerDAICuePoint {

    /**
     * Start and end of the cue point; the units are not fixed by this interface.
     */
    long getStartTime();
    long getEndTime();
}
