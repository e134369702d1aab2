/*
 * Requests a token and retries it. getTokenWithRecovery sends one request through requestToken.
 * While the reply is not valid and the subclass's shouldRetry allows it, the method reports the
 * recorded failure to the ConvivaReportSink, sleeps for getRetryDelayMillis and tries again.
 * Subclasses supply the wait, the timeout, the error phase and the retry policy, and they may
 * override onTokenError to recover from a thrown 400. The attempts and error fields are reset at
 * the start of each call and updated by every requestToken, so they hold state for one call at a
 * time.
 */
package app.auth2;

import android.content.Context;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import app.conviva2.ConvivaReportSink;
import app.cq5.ConfigProvider;
import app.license.error.ErrorPhase;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.session5.AccountCapabilities;
import app.util.CommonExtensionsKt;

import okhttp3.Response;

import java.net.SocketTimeoutException;

import app.http3.SessionRequestExecutor;
import kotlin.jvm.functions.Function0;

public abstract class BaseTokenFlow implements zg0.d_2 {

    public final TokenThreadLock tokenThreadLock;
    public final ff0.c_2 appConfigLazy;
    /**
     * Counts the requests made in the current getTokenWithRecovery call. Subclass shouldRetry and
     * InitTokenFlow's exception mapping read it.
     */
    public int attempts;
    /**
     * Holds the last failure recorded by requestToken in the current call, or null if there is
     * none.
     */
    public Throwable error;
    public final ff0.c_2 reporterLazy;
    public final ff0.c_2 tokenStoreLazy;
    public final ff0.c_2 tokenServiceLazy;
    public final ff0.c_2 configLazy;

    public BaseTokenFlow(TokenThreadLock tokenThreadLock2) {
        rf0.Intrinsics.C(tokenThreadLock2, "tokenThreadLock");
        this.appConfigLazy = nc0.a.k1(new AppConfigInjector(nc0.a.E0().I, null, null));
        this.reporterLazy = nc0.a.k1(new ReporterInjector(nc0.a.E0().I, null, null));
        this.tokenStoreLazy = nc0.a.k1(new TokenStoreInjector(nc0.a.E0().I, null, null));
        this.tokenServiceLazy = nc0.a.k1(new TokenServiceInjector(nc0.a.E0().I, null, null));

        // The function builds a TokenRequestBuilder from the appConfigLazy value and passes flag
        // 2, so the builder creates its own ClientDeviceIdProvider.
        this.configLazy = nc0.a.k1(new Function0() {
            @Override
            public Object invoke() {

                return new TokenRequestBuilder((AccountCapabilities) BaseTokenFlow.this.appConfigLazy.getValue(), null, 2);
            }
        });
        this.tokenThreadLock = tokenThreadLock2;
    }


    /**
     * Each set bit of mask replaces an argument with its default: 4 gives a null videoDimensions,
     * 8 a false offlineViewing, 16 a null positionSecs, 32 a null playState and 64 a null
     * instantId. contentLocator and drmScheme always pass through, and marker is ignored. For
     * example, mask 124 (4+8+16+32+64) defaults all five.
     */
    public static Response getTokenWithRecovery$default(BaseTokenFlow baseTokenFlow, String contentLocator, String drmScheme, String videoDimensions, boolean offlineViewing, Long positionSecs, String playState, String instantId, int mask, Object marker) {
        return baseTokenFlow.getTokenWithRecovery(contentLocator, drmScheme,
                (mask & 4) != 0 ? null : videoDimensions,
                (mask & 8) != 0 ? false : offlineViewing,
                (mask & 16) != 0 ? null : positionSecs,
                (mask & 32) != 0 ? null : playState,
                (mask & 64) != 0 ? null : instantId);
    }

    /**
     * Returns the first valid reply. If the first reply is invalid and no retry succeeds, the
     * method throws the recorded error if there is one; otherwise it returns the reply of the last
     * retry. Any throwable, checked or not, leaves unchanged through sneakyThrow.
     */
    public Response getTokenWithRecovery(String contentLocator, String drmScheme, String videoDimensions, boolean offlineViewing, Long positionSecs, String playState, String instantId) {
        try {
            Intrinsics(contentLocator);
            Response response = null;
            // error is cleared only here, not between attempts. A later attempt that fails without
            // an exception therefore leaves an earlier error in place, and that error is what gets
            // reported and finally thrown.
            this.error = null;
            this.attempts = 0;
            Response response2 = requestToken(contentLocator, drmScheme, videoDimensions, offlineViewing, positionSecs, playState, instantId);
            if (!isValidResponse(response2)) {
                // attempts already counts the requests made when this check runs. With a cap-style
                // policy of 3, the loop runs at 1 and 2, which gives three requests in total.
                while (shouldRetry()) {
                    rf0.Intrinsics.stringPlus("BaseTokenFlow.getToken token recovery flow #", this.attempts);
                    Throwable th = this.error;
                    // The report depends on the recorded failure. A socket timeout goes through
                    // PlaybackError's network resolver with the context from y2.a.w. An
                    // IOStatusException sends its error description, any other throwable sends its
                    // message, and a null error sends no report.
                    if (th instanceof SocketTimeoutException) {
                        ConvivaReportSink reporter = getReporter();
                        ErrorPhase flowType = getFlowType();
                        PlaybackError.ErrorResolver companion = PlaybackError.Companion;
                        Context context = y2.a.w();
                        rf0.Intrinsics.checkNotNullExpressionValue(context, "get()");
                        reporter.sendErrorEvent(flowType, companion.resolveNetworkError(context));
                    } else if (th instanceof IOStatusException) {
                        getReporter().sendErrorEvent(getFlowType(), new LicenseError.UnknownEndpointError(CommonExtensionsKt.getErrorDescription(th)));
                    } else if (!(th == null)) {
                        getReporter().sendErrorEvent(getFlowType(), new LicenseError.UnknownEndpointError(th.getMessage()));
                    }
                    // back off before the next attempt
                    Thread.sleep(getRetryDelayMillis());
                    response = requestToken(contentLocator, drmScheme, videoDimensions, offlineViewing, positionSecs, playState, instantId);
                    if (isValidResponse(response)) {
                        return response;
                    }
                }
                // Once retries are exhausted, a recorded error wins over any reply.
                Throwable th = this.error;
                if (th != null) {
                    throw th;
                }

                // With no error, the method returns the last retry's reply. That value is null
                // when no retry ran, even if the first reply was a non-valid Response.
                response2 = response;
            }
            return response2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void Intrinsics(String contentLocator) {
        rf0.Intrinsics.C(contentLocator, "contentLocator");
    }

    /**
     * Makes exactly one request. It counts the attempt first, builds the request with the subclass
     * timeout, then fetches it through the SessionRequestExecutor.
     */
    public final Response requestToken(String contentLocator, String drmScheme, String videoDimensions, boolean offlineViewing, Long positionSecs, String playState, String instantId) throws IOStatusException {
        this.attempts++;
        int timeout = getTimeoutSeconds();
        rf0.Intrinsics.stringPlus("BaseTokenFlow.getTokenResponseInternal with timeout: ", timeout);
        Response response = null;
        try {
            // The arguments cross over here. This method's drmScheme fills buildRequest's
            // videoDimensions parameter, which is written under the JSON key drmScheme. This
            // method's videoDimensions fills buildRequest's drmScheme parameter, which ends up
            // under the key token.
            response = ((SessionRequestExecutor) this.tokenServiceLazy.getValue()).fetch(((TokenRequestBuilder) this.configLazy.getValue()).buildRequest(contentLocator, videoDimensions, drmScheme, offlineViewing, positionSecs, playState, instantId, timeout), null);
        } catch (IOStatusException e) {
            this.error = e;

            // Only a thrown 400 gets a recovery chance. A non-null reply from onTokenError stands
            // in for the missing one, while null makes the exception leave requestToken and the
            // whole flow. Any other status returns null with the error recorded.
            if (e.statusCode == 400) {
                Response response2 = onTokenError(e, contentLocator, drmScheme);
                if (response2 == null) {
                    throw e;
                }
                response = response2;
            }
        } catch (Exception e2) {

            new StringBuilder("BaseTokenFlow.getToken error e: ").append(e2.getMessage()).append(' ').append(e2.getClass()).toString();
            // Any other exception is recorded and yields a null reply, so the retry loop decides
            // what happens next.
            this.error = e2;
        }
        return response;
    }

    public final ConvivaReportSink getReporter() {
        return (ConvivaReportSink) this.reporterLazy.getValue();
    }

    public final ConfigProvider getTokenStore() {
        return (ConfigProvider) this.tokenStoreLazy.getValue();
    }

    /**
     * Sets the wait before each retry, in milliseconds, handed to Thread.sleep.
     */
    public abstract long getRetryDelayMillis();

    /**
     * Sets the timeout in whole seconds handed to buildRequest.
     */
    public abstract int getTimeoutSeconds();

    /**
     * Sets the phase attached to every error report.
     */
    public abstract ErrorPhase getFlowType();

    /**
     * Sets the retry policy, checked before every retry.
     */
    public abstract boolean shouldRetry();

    /**
     * A reply counts as valid when it exists and is either successful or has status 400. A 400
     * that comes back as a Response, rather than being thrown, therefore ends the flow without a
     * retry.
     */
    public final boolean isValidResponse(final Response response) {
        return response != null && (response.isSuccessful() || response.code() == 400);
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();


    }

    /**
     * The default hook returns null, so a thrown 400 is rethrown. DiscardedStreamTokenFlow
     * overrides it.
     */
    public Response onTokenError(final IOStatusException ioStatusException, final String contentLocator, final String drmScheme) {
        rf0.Intrinsics.C(ioStatusException, "ioStatusException");
        rf0.Intrinsics.C(contentLocator, "contentLocator");
        return null;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
