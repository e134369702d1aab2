/*
 * Contract for sending playback session lifecycle, content metadata, errors and user-wait events
 * to Conviva analytics for a listing and an ExoPlayer.
 */
package app.conviva2;

import app.license.error.CastError;
import app.license.error.ErrorPhase;
import com.google.android.exoplayer2.ExoPlayer;
import app.conviva.ListingHolder;

public interface ConvivaReportSink {
    void updateContentInfo(ListingHolder content);

    void setPlayer(ExoPlayer player);

    void startSession(ListingHolder content);

    void reportError(ErrorPhase scenario, CastError error);

    void reportWaitEnded();

    void sendErrorEvent(ErrorPhase scenario, CastError error);

    void endSession();
}
