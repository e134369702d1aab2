package app.conviva2;

import app.license.error.CastError;
import app.license.error.ErrorPhase;
import app.playback6.o0;
import app.conviva.ListingHolder;

/**
 * Analytics sink for one playback; startSession and endSession bracket the other reporting calls.
 */
public interface ConvivaReportSink {
    void updateContentInfo(ListingHolder content);

    void setPlayer(o0 player);

    void startSession(ListingHolder content);

    void reportError(ErrorPhase scenario, CastError error);

    void reportWaitEnded();

    void sendErrorEvent(ErrorPhase scenario, CastError error);

    void endSession();
}
