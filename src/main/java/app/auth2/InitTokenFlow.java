/*
 * Runs the init-phase token flow. Waits, timeouts and the attempt cap come from the init-token
 * player settings of the base class's ConfigProvider. A non-400 IOStatusException that surfaces
 * after more than one attempt is wrapped in InitTokenException.
 */
package app.auth2;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.exoPlayerCore.exceptions.InitTokenException;

import app.heartbeat.RandomTimePicker;
import app.license.error.ErrorPhase;

import okhttp3.Response;

/**
 * Token flow for the init phase, bounded by getInitTokenMaxAttemptsNumber.
 */
public final class InitTokenFlow extends BaseTokenFlow {
    public final RandomTimePicker timeCalculator;

    /**
     * Bits of n choose defaults: 1 creates a new TokenThreadLock and 2 a new RandomTimePicker.
     */
    public InitTokenFlow(TokenThreadLock tokenThreadLock, RandomTimePicker randomTimePicker, final int n) {
        super((n & 0x1) != 0x0 ? new TokenThreadLock() : tokenThreadLock);
        // the lock the base class holds, the default one when the flag asks for it
        tokenThreadLock = this.tokenThreadLock;
        if ((n & 0x2) != 0x0) {
            randomTimePicker = new RandomTimePicker();
        }
        rf0.Intrinsics.C(tokenThreadLock, "tokenThreadLock");
        rf0.Intrinsics.C(randomTimePicker, "timeCalculator");
        this.timeCalculator = randomTimePicker;
    }

    /**
     * Lets DiscardedStreamTokenFlow hand over its own lock and picker.
     */
    public InitTokenFlow(TokenThreadLock tokenThreadLock, final RandomTimePicker randomTimePicker) {
        super(tokenThreadLock);
        rf0.Intrinsics.C(tokenThreadLock, "tokenThreadLock");
        rf0.Intrinsics.C(randomTimePicker, "timeCalculator");
        this.timeCalculator = randomTimePicker;
    }

    @Override
    public long getRetryDelayMillis() {
        return this.timeCalculator.pickRandomTime(this.getTokenStore().getPlayerSettings().getInitTokenNextRetryWaitingTimeMs());
    }

    @Override
    public int getTimeoutSeconds() {
        // The picked milliseconds are truncated to whole seconds, so a pick below 1000 gives 0.
        return (int) (this.timeCalculator.pickRandomTime(this.getTokenStore().getPlayerSettings().getInitTokenResponseMaxWaitingTimeMs()) / 1000L);
    }

    @Override
    public ErrorPhase getFlowType() {
        return ErrorPhase.INIT;
    }

    @Override
    public boolean shouldRetry() {
        // With a cap of 3, the checks run at attempts 1, 2 and 3, which gives three requests in
        // all. A cap of 1 or less allows only the first request.
        return this.attempts < this.getTokenStore().getPlayerSettings().getInitTokenMaxAttemptsNumber();
    }

    @Override
    public Response getTokenWithRecovery(String contentLocator, String drmScheme, String videoDimensions, boolean offlineViewing, Long positionSecs, String playState, String instantId) {
        try {
            rf0.Intrinsics.C(contentLocator, "contentLocator");
            try {
                // lets the checked exception be caught; the base method does not declare it
                if (false) {
                    throw (IOStatusException) null;
                }
                return super.getTokenWithRecovery(contentLocator, drmScheme, videoDimensions, offlineViewing, positionSecs, playState, instantId);
            }
            catch (final IOStatusException ex) {
                // attempts counts the requests of this call. A 400 thrown on the first request
                // stays unwrapped. A 503 recorded after three attempts is thrown as
                // InitTokenException. With only one attempt, any status stays unwrapped.
                int attempts = this.attempts;
                Throwable t = null;
                if (attempts > 1) {
                    if (ex.statusCode != 400) {
                        t = new InitTokenException(ex);
                    }
                }
                if (t != null) {
                    throw t;
                }
                throw ex;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
