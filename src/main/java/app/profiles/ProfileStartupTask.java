/*
 * Startup work that runs only when the session is both purchased and active: the bootstrap task
 * first, then the cache loader and the genre fetcher through their own enabled checks. An
 * exception from any step propagates, and later steps are skipped.
 */
package app.profiles;

import app.bootstrap.ProfileBootstrapTask;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.teltarel.TeltaRelGenreFetcher;

import kotlin.Unit;

public final class ProfileStartupTask extends ThrowingTask<Object> {

    @Override
    public Object executeChecked() throws Exception {
        SessionState sessionState = SessionState.getInstance();
        if (sessionState.isPurchased() && sessionState.isRalriTecActive()) {
            new ProfileBootstrapTask().run();
            new TeltaRelCacheLoader().runIfEnabled();
            new TeltaRelGenreFetcher().runIfEnabled();
        }
        return Unit.INSTANCE;
    }
}
