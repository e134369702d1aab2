/*
 * Declares callbacks for parental settings, favorites, set-top box renaming and errors, recording
 * and push-to-TV errors, learn events, watchlist changes, and load results and failures. Several
 * of them take a ResultCallback, ResultListener or ErrorHandler through which the outcome is
 * reported back.
 */
package app.remote3;

import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.stb.StbCustomDetails;
import com.ralrevex.orionandroid.model.stb.StbFriendlyName;
import com.ralrevex.orionandroid.model.titlecard.PushToTvDetails;
import com.ralrevex.orionandroid.ui.titlecard.other.IPushBundle;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;

import callbacks2.ErrorHandler;
import callbacks2.ResultCallback;
import callbacks2.ResultListener;

public interface TvPushCallback {
    /**
     * The only method here declared to throw a checked Exception, so callers must catch or
     * propagate it.
     */
    void applyParentalSettings(ParentalSettings parentalSettings) throws Exception;

    void setFavorite(String deviceId, boolean isFavorite);

    void showStbError(String sessionId, String message, ResultCallback callback);

    void showRecordingError(int type, String stationName, ResultCallback callback);

    void onLoadFailed(ErrorHandler<Exception> errorHandler);

    void showTvPushError(int type, String message, ResultCallback callback);

    void reportLearnEvent(LearnEventModel learnEvent);

    void removeFromWatchlist(String sessionId);

    void renameStb(StbCustomDetails stbCustomDetails, StbFriendlyName stbFriendlyName, String sessionId, String message, ResultCallback callback);

    void sendPushToTv(IPushBundle pushData, PushToTvDetails pushDetails, ResultListener<Boolean> resultListener);

    void onResult(String watchlistSessionId, ErrorHandler<Exception> status);

    void onStateChanged(boolean isActive, ResultCallback callback);

    void onComplete();

    void onError(ErrorHandler<Exception> errorHandler);

    void onWatchlistChanged(WatchlistKind watchlistKind);
}
