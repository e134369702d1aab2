package app.player.position;

import com.ralrevex.orionandroid.model.player.StartPositionModel;

import app.bookmarks.model.Bookmark;
import app.session5.AccountCapabilities;
import app.util2.AppUtils;
import functional.Lazy;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class PlaybackProgressCalculator implements KoinComponent {

    public final Lazy lazyPlayerModel;

    public PlaybackProgressCalculator() {
        LazyPlayerModelProvider playerModelProvider = new LazyPlayerModelProvider(
            getKoin().I, null, null);
        lazyPlayerModel = AppUtils.lazyValue(playerModelProvider);
    }

    public final AccountCapabilities getPlayerModel() {
        return (AccountCapabilities) lazyPlayerModel.getValue();
    }

    public final int calculateProgressPercent(Bookmark lastViewState, long assetDuration,
                                              long trailerOffset) {
        // A null bookmark, or a duration of zero or less, yields 0; the same result applies to
        // bookmarks not marked watched.
        if (lastViewState != null && assetDuration > 0) {
            if (lastViewState.isCompleted) {
                return 100;
            }
            int type = lastViewState.type;
            long playerCurrentPosition = lastViewState.offsetMillis;
            if (lastViewState.isWatched) {
                if (type != 1 && type != 2) {
                    // Example: offset 30000 of 120000 gives 3000000 / 120000 = 25. Only negative
                    // results are clamped, to 0.
                    return Math.max(0, (int) ((double) (playerCurrentPosition * 100) / assetDuration));
                } else {
                    if (getPlayerModel().isTrailer()) {
                        // When connected, the bookmark's own duration is the divisor and gets its
                        // own zero check; otherwise assetDuration is used.
                        long duration = getPlayerModel().getContentCapabilities().isConnected()
                            ? lastViewState.durationMillis
                            : assetDuration;
                        return duration > 0 ? Math.max(0, (int) ((double) (playerCurrentPosition * 100) / duration)) : 0;
                    } else {
                        // The trailer offset is removed first: offset 40000, trailerOffset 10000
                        // and duration 120000 give 25.
                        return Math.max(0, (int) ((double) ((playerCurrentPosition - trailerOffset) * 100) / assetDuration));
                    }
                }
            }
        }
        return 0;
    }

    public final StartPositionModel createStartPosition(Bookmark lastViewState, long trailerStartPosition,
                                                        Integer trailerDuration) {
        if (lastViewState != null && !lastViewState.isCompleted && lastViewState.isWatched) {
            int type = lastViewState.type;
            long playerCurrentPosition = lastViewState.offsetMillis;
            if (type != 1 && type != 2) {
                return new StartPositionModel(playerCurrentPosition, trailerStartPosition);
            } else {
                if (getPlayerModel().isTrailer()) {
                    long trailerDurationFromModel = lastViewState.durationMillis;
                    if (trailerDuration != null && trailerDurationFromModel > 0) {
                        // Rescales the offset to the trailer length, multiplying before dividing
                        // in long arithmetic. For example, offset 15000 on a 60000 bookmark with
                        // trailerDuration 30000 gives 7500.
                        return new StartPositionModel(playerCurrentPosition * trailerDuration / trailerDurationFromModel,
                            trailerStartPosition);
                    } else {
                        // If the offset plus the start position would pass the bookmark duration,
                        // playback restarts at 0.
                        if (playerCurrentPosition + trailerStartPosition > trailerDurationFromModel) {
                            playerCurrentPosition = 0;
                        }
                        return new StartPositionModel(playerCurrentPosition, trailerStartPosition);
                    }
                } else {
                    // The start position is subtracted without clamping.
                    return new StartPositionModel(playerCurrentPosition - trailerStartPosition, trailerStartPosition);
                }
            }
        } else {
            // Completed, unwatched and null bookmarks all start from 0 with the given start
            // position.
            return new StartPositionModel(0L, trailerStartPosition);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
