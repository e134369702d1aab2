package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * A back-end booking that the woken box has since taken up (its event is ongoing or planned).
 */
public class LdvrLukewarmActionResult extends LdvrActionResult {
    public final LdvrOfflineActionRequest actionRequest;
    public final LdvrOfflineBookingActionDetails actionDetails;

    public LdvrLukewarmActionResult(LdvrOfflineActionRequest actionRequest, LdvrOfflineBookingActionDetails actionDetails) {
        this.actionRequest = actionRequest;
        this.actionDetails = actionDetails;
    }
}
