package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * An action that could not be carried out (no event to book, an action the back end does not take).
 */
public class LdvrExecutionActionError extends LdvrActionError {
    public final boolean isSilent;

    public LdvrExecutionActionError(String message, boolean isSilent) {
        super(message);
        this.isSilent = isSilent;
    }
}
