/*
 * Runs the playback-phase token flow. It keeps retrying while the old TokenModel's expiryAt is
 * still ahead of the ClockService time, taking waits and timeouts from the update-token player
 * settings through the time picker. When a thrown 400 carries an error list whose first code is
 * discardedStream, it calls the tracking delegate and runs a new InitTokenFlow that shares the
 * same lock and time picker, and that flow's outcome becomes the outcome here.
 */
package app.auth2;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import app.heartbeat.RandomTimePicker;
import app.license.error.ErrorPhase;
import provider2.Provider2;
import response.status.ErrorList;

import okhttp3.Response;

import time.ClockService;
import kotlin.Unit;
import com.google.gson.internal.Primitives;
import kotlin.jvm.functions.Function0;

public final class DiscardedStreamTokenFlow extends BaseTokenFlow {
    public final TokenModel tokenModel;
    public final TokenThreadLock tokenThreadLock2;
    public final RandomTimePicker timeCalculator;
    public final Function0<Unit> discardedStreamDelegate;
    public final ff0.c_2 storageLazy;
    public final ff0.c_2 settingsLazy;

    /**
     * Bits of n choose defaults: 2 creates a new TokenThreadLock and 4 a new RandomTimePicker.
     * Other bits have no effect.
     */
    public DiscardedStreamTokenFlow(TokenModel oldTokenModel, TokenThreadLock tokenThreadLock, RandomTimePicker randomTimePicker, Function0 function0, final int n) {
        super((n & 0x2) != 0x0 ? new TokenThreadLock() : tokenThreadLock);
        // the lock the base class holds, the default one when the flag asks for it
        tokenThreadLock = this.tokenThreadLock;
        if ((n & 0x4) != 0x0) {
            randomTimePicker = new RandomTimePicker();
        }
        rf0.Intrinsics.C(oldTokenModel, "oldTokenModel");
        rf0.Intrinsics.C(tokenThreadLock, "tokenThreadLock");
        rf0.Intrinsics.C(randomTimePicker, "timeCalculator");
        rf0.Intrinsics.C(function0, "discardedStreamTrackingDelegate");
        this.tokenModel = oldTokenModel;
        this.tokenThreadLock2 = tokenThreadLock;
        this.timeCalculator = randomTimePicker;
        this.discardedStreamDelegate = function0;
        this.storageLazy = nc0.a.k1(new StorageInjector(nc0.a.E0().I, null, null));
        this.settingsLazy = nc0.a.k1(new SettingsInjector(nc0.a.E0().I, null, null));
    }

    @Override
    public long getRetryDelayMillis() {
        return this.timeCalculator.pickRandomTime(this.getTokenStore().getPlayerSettings().getUpdateTokenNextRetryWaitingTimeMs());
    }

    @Override
    public int getTimeoutSeconds() {
        // The picked milliseconds are truncated to whole seconds: 2500 becomes 2, and anything
        // below 1000 becomes 0.
        return (int) (this.timeCalculator.pickRandomTime(this.getTokenStore().getPlayerSettings().getUpdateTokenResponseMaxWaitingTimeMs()) / 1000L);
    }

    @Override
    public ErrorPhase getFlowType() {
        return ErrorPhase.PLAYBACK;
    }

    @Override
    public boolean shouldRetry() {
        // There is no attempt cap. Retries go on until the clock reaches expiryAt, so only the
        // retry delay paces the loop.
        return this.tokenModel.expiryAt > ((ClockService) this.settingsLazy.getValue()).getCurrentTime();
    }

    @Override
    public Response onTokenError(final IOStatusException ioStatusException, final String contentLocator, final String drmScheme) {
        rf0.Intrinsics.C(ioStatusException, "ioStatusException");
        rf0.Intrinsics.C(contentLocator, "contentLocator");
        // The error body of the 400 is read from statusMessage.
        final String entityValue = ioStatusException.statusMessage;
        rf0.Intrinsics.checkNotNullExpressionValue(entityValue, "e.entityValue");
        Response tokenWithRecovery = null;
        Object result;
        try {
            // Parses the body as an ErrorList with the Provider2 parser. A failure is caught and
            // passed through nc0.a.d0.
            Object parsed = ((Provider2) this.storageLazy.getValue()).get().fromJson(entityValue, ErrorList.class);
            Object errors = Primitives.wrap(ErrorList.class).cast(parsed);
            ErrorList list = (ErrorList) errors;
            rf0.Intrinsics.checkNotNullExpressionValue(list, "it");
            // An empty list counts as no item; otherwise only the first item is examined.
            ErrorList errorList = (ErrorList) (list.isEmpty() ? null : errors);
            if (errorList == null) {
                result = null;
            } else {
                result = errorList.get(0);
            }
        } catch (final Throwable t) {
            result = nc0.a.d0(t);
        }
        // A result of type ff0.f.a counts as no item.
        final ErrorList.ErrorItem errorItem = (ErrorList.ErrorItem) (result instanceof ff0.f.a ? null : result);
        // Any other code, or no item at all, returns null, which makes the base class rethrow the
        // 400.
        if (rf0.Intrinsics.areEqual("discardedStream", errorItem == null ? null : errorItem.getCode())) {
            this.discardedStreamDelegate.invoke();
            final InitTokenFlow initTokenFlow = new InitTokenFlow(this.tokenThreadLock2, this.timeCalculator);
            // Mask 124 leaves only contentLocator and drmScheme set. Exceptions from the init flow
            // propagate through this request.
            tokenWithRecovery = BaseTokenFlow.getTokenWithRecovery$default(initTokenFlow, contentLocator, drmScheme, null, false, null, null, null, 124, null);
        }
        return tokenWithRecovery;
    }
}
