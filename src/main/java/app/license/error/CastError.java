/*
 * Common contract for errors: a category, a message, a numeric code and a phase-specific message.
 */
package app.license.error;

import java.io.Serializable;

public interface CastError extends Serializable {
    public ErrorCategory getCategory();

    public String getMessage();

    public int getErrorCode();

    public String getLocalizedMessage(ErrorPhase caller);
}
