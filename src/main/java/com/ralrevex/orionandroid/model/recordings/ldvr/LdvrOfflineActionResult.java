package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * The outcome of a back-end booking; awakeFromLukewarm is set when the box was woken for it.
 */
public class LdvrOfflineActionResult extends LdvrActionResult {
    public final LdvrOfflineActionRequest actionRequest;
    public final LdvrOfflineBookingActionDetails actionDetails;
    public final boolean awakeFromLukewarm;

    public LdvrOfflineActionResult(LdvrOfflineActionRequest actionRequest, LdvrOfflineBookingActionDetails actionDetails, boolean awakeFromLukewarm) {
        this.actionRequest = actionRequest;
        this.actionDetails = actionDetails;
        this.awakeFromLukewarm = awakeFromLukewarm;
    }

    public LdvrOfflineActionRequest getActionRequest() {
        return actionRequest;
    }

    public LdvrOfflineBookingActionDetails getActionDetails() {
        return actionDetails;
    }
}
