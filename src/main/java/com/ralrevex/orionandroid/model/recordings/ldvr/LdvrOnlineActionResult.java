package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * The outcome of an action sent to an online box.
 */
public class LdvrOnlineActionResult extends LdvrActionResult {
    public final LdvrOnlineActionRequest actionRequest;

    public LdvrOnlineActionResult(LdvrOnlineActionRequest actionRequest) {
        this.actionRequest = actionRequest;
    }

    public LdvrOnlineActionRequest getActionRequest() {
        return actionRequest;
    }

    public boolean isMultiEditAction() {
        return actionRequest.isMultiEditAction();
    }
}
