/*
 * Receives cast session state changes and domain errors.
 */
package cast.remote;

import app.cast.error.CastError;
import heartbeat2.SessionState;

public interface CastStatusListener {
    void onError(CastError.CastDomainError castDomainError);

    void onStateChanged(SessionState sessionState);
}
