package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * An action the box or back end refused; actionResult is the request's result.
 */
public class LdvrActionGeneralError extends LdvrActionError {
    public final LdvrActionResult actionResult;

    public LdvrActionGeneralError(LdvrActionResult actionResult) {
        super(null);
        this.actionResult = actionResult;
    }

    public LdvrActionResult getActionResult() {
        return actionResult;
    }
}
