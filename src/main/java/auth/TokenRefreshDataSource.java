/*
 * Recovers requests rejected with 401 or 403 by renewing the session and re-executing them; other
 * status errors pass through unchanged. handleStatusError makes up to three rounds. When
 * tryAcquireLock succeeds, it runs refreshTokens (refresh request, with the login request as
 * fallback), then refreshSession and the replay, and releases SESSION_LOCK afterwards. Otherwise
 * it waits for the lock and only replays. When the retries run out, the original exception goes
 * through toStatusError, which may broadcast a dialog action, and is then thrown.
 */
package auth;

import android.content.Context;
import android.content.Intent;

import app.session.request.SessionRequestModel;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.personalization.model.vp.TeltaRelException;

import database2.Holder;

import by.eltafen.android.xcore.source.DataSourceRequest;

import okhttp3.Response;

import app.kotlin.internal.j;

import time.ClockService;
import kotlin.Unit;

public class TokenRefreshDataSource extends SessionDataSource implements zg0.d_2 {
    /**
     * Supplies the SettingsStore through SessionServiceProvider; handleStatusError writes the
     * session start to it at the start of each round.
     */
    public final ff0.c_2 sessionProvider;

    public TokenRefreshDataSource() {
        super();
        ih0.a scope = getKoin().I;
        sessionProvider = nc0.a.k1(new SessionServiceProvider(scope,null,null));
    }

    @Override
    public IOStatusException toStatusError(IOStatusException statusException) {
        j.C(statusException, "statusException");
        IOStatusException ioStatusException2 = statusException;
        TeltaRelException teltaRelException = new TeltaRelException(ioStatusException2);
        if(teltaRelException.failType == 0) {
            Context ctx = CursorUtils.getContext();
            Intent intent = new Intent("com.ralrevex.orionandroid.ACTION_SHOW_MICROSERVICES_NOT_AVAILABLE_DIALOG");
            ctx.sendBroadcast(intent);
        }
        return statusException;
    }

    @Override
    public Response handleStatusError(IOStatusException statusException, DataSourceRequest dataSourceRequest, Holder<Boolean> isCached) {
        try {
            j.C(statusException, "statusException");
            // Only 401 and 403 trigger a refresh; any other status is rethrown at once, before the
            // settings store is touched.
            if ((statusException.statusCode == 401) || (statusException.statusCode == 403)) {
                int retries = 3;
                // At most three rounds; each first copies userSession's last sync time into the
                // settings store as the session start.
                for(int retry = 0; retry < retries; retry++) {
                    ((SettingsStore)sessionProvider.getValue()).setSessionStart(userSession.getValue().getLastSyncTime());
                    // The caller that gets the lock does the refresh; a caller that does not waits
                    // for the lock and then only replays the request.
                    boolean lockAcquired = tryAcquireLock();
                    if (lockAcquired) {
                        try {
                            // The replay budget shrinks with earlier rounds: round 0 allows 3
                            // replays, round 2 just 1. Once this branch is taken it never returns
                            // to the outer loop; it either returns a response or throws.
                            int remaining = retries - retry;
                            // Throws the original exception when both the refresh and the login
                            // request fail, so no replay is tried in that case.
                            refreshTokens(statusException);
                            int refreshRetry = 0;
                            while (true) {
                                if (refreshRetry >= remaining) {
                                    toStatusError(statusException);
                                    throw statusException;
                                }
                                try {
                                    refreshSession();
                                    // A fresh builder is made from requestFactory for each replay
                                    // instead of reusing the failed one.
                                    return executeRequest(dataSourceRequest, requestFactory.createRequestBuilder(dataSourceRequest), isCached);
                                } catch (IOStatusException ioStatusException) {
                                    // A non-auth failure escapes immediately; another 401/403 only
                                    // counts against the replay budget.
                                    rethrowIfNotAuthError(ioStatusException);
                                    refreshRetry++;
                                }
                            }
                        } finally {
                            // Runs on return and on throw, so the lock is released however the
                            // refresh path ends.
                            SESSION_LOCK.unlock();
                        }
                    } else {
                        // After waiting, one replay is made; a 401/403 here falls through to the
                        // next round, and other errors propagate.
                        waitForLock();
                        try {
                            return executeRequest(dataSourceRequest, requestFactory.createRequestBuilder(dataSourceRequest), isCached);
                        } catch (IOStatusException ioStatusException) {
                            rethrowIfNotAuthError(ioStatusException);
                        }
                    }
                }
                // Reached only when all three rounds ended on the waiting path with an auth
                // failure.
                toStatusError(statusException);
                throw statusException;

            } else {
                // pass through
                throw statusException;
            }
        } catch (Throwable undeclared) {
            // Every Throwable, including the original statusException, is rethrown as-is even
            // though the method declares no checked exceptions.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Returns normally for 401 and 403 and rethrows any other status, so the retry loops treat it
     * as fatal.
     */
    public final void rethrowIfNotAuthError(IOStatusException ioStatusException) throws IOStatusException {
        ioStatusException.getMessage();
        boolean isUnauthorized = (ioStatusException.statusCode == 401) || (ioStatusException.statusCode == 403);
        if (!isUnauthorized) {
            throw ioStatusException;
        }
    }

    /**
     * Tries buildRefreshRequest with saveSessionResponse first and, only if that fails,
     * buildLoginRequest with saveSessionResponse. Any Throwable from either attempt is caught and
     * kept as that attempt's result. If both fail, the original exception goes through
     * toStatusError and is thrown.
     */
    public final void refreshTokens(IOStatusException statusException) throws IOStatusException {
        boolean tokenRefreshed;
        Object resultRefreshRequest;
        try {
            SessionRequestModel refreshTokenRequest = buildRefreshRequest();
            j.B(refreshTokenRequest, "refreshTokenRequest");
            saveSessionResponse(refreshTokenRequest);
            Object unit = Unit.INSTANCE;
            resultRefreshRequest = unit;
        } catch (Throwable throwable) {
            Object result = nc0.a.d0(throwable);
            resultRefreshRequest = result;
        }
        // tokenRefreshed is true only when no failure Throwable comes back from the stored result;
        // Unit.INSTANCE marks the success case.
        Throwable fail = ff0.f.V(resultRefreshRequest);
        tokenRefreshed = fail == null;
        if (!tokenRefreshed) {
            Object resultLoginRequest;
            try {
                SessionRequestModel authDataSourceRequest = buildLoginRequest();
                j.B(authDataSourceRequest, "authDataSourceRequest");
                saveSessionResponse(authDataSourceRequest);
                Object unit2 = Unit.INSTANCE;
                resultLoginRequest = unit2;
            } catch (Throwable throwable2) {
                Object result2 = nc0.a.d0(throwable2);
                resultLoginRequest = result2;
            }
            Throwable fail2 = ff0.f.V(resultLoginRequest);
            tokenRefreshed = fail2 == null;
            if (!tokenRefreshed) {
                toStatusError(statusException);
                throw statusException;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(...), though the
        // method never returns.
        throw (T) thrown;
    }
}
