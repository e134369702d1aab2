package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * A back-end booking that failed while the box was asked to wake up (lukewarm standby).
 */
public class LdvrActionBoxLukewarmError extends LdvrActionError {
    public final boolean isSilent;

    public LdvrActionBoxLukewarmError(boolean isSilent) {
        super(null);
        this.isSilent = isSilent;
    }
}
