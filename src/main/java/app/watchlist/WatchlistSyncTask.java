/*
 * Base for observables on the watchlist entry URI whose subclasses supply a profile listener and a
 * PlayerController mode. Starting observation registers the listener, if any, with the
 * ProfileManager and passes the mode to setMode. Stopping removes the listener and passes the mode
 * to applyMode. runInBackground hands DeepLinkKt.executeAsync a lambda that runs execute and sends
 * the result, or an error, to subscribers.
 */
package app.watchlist;

import android.net.Uri;

import app.coachmark.DeepLinkKt;
import app.observer.UriObservable;
import app.player.mode.PlayerController;
import app.profiles2.ProfileManager;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import java.util.List;

public abstract class WatchlistSyncTask<T> extends UriObservable<T> implements zg0.d_2 {
    public final Lazy profileManager$delegate;
    public final Lazy syncManager$delegate;

    /**
     * getKoin() is called here, during construction, so an override runs before any subclass
     * constructor body.
     */
    public WatchlistSyncTask() {
        ih0.a scope = getKoin().I;
        this.profileManager$delegate = nc0.a.k1(new ProfileManagerProvider(scope, null, null));
        ih0.a scope2 = getKoin().I;
        this.syncManager$delegate = nc0.a.k1(new SyncManagerProvider(scope2, null, null));
    }

    /**
     * A null return skips listener registration. stopObserving calls this again and removes
     * whatever that second call returns.
     */
    public abstract ProfileManager.ProfileListener getProfileRequest();

    public final ProfileManager getProfileManager() {
        return (ProfileManager) this.profileManager$delegate.getValue();
    }

    public abstract PlayerController.PlayerMode getSyncRequest();

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public List<Uri> getUris() {
        // The single observed URI is VPWatchlistEntry.URI, the one WatchlistAddTask notifies after
        // each change.
        Uri uri = VPWatchlistEntry.URI;
        Intrinsics.checkNotNullExpressionValue(uri, "URI");
        return ArraysKt.asList(new Uri[]{uri});
    }

    @Override
    public void startObserving() {
        ProfileManager.ProfileListener profileRequest = getProfileRequest();
        if (profileRequest != null) {
            getProfileManager().addListener(profileRequest);
        }
        ((PlayerController) this.syncManager$delegate.getValue()).setMode(getSyncRequest());
    }

    @Override
    public void stopObserving() {
        ProfileManager.ProfileListener profileRequest = getProfileRequest();
        if (profileRequest != null) {
            getProfileManager().removeListener(profileRequest);
        }
        ((PlayerController) this.syncManager$delegate.getValue()).applyMode(getSyncRequest());
    }

    public final void runInBackground() {
        DeepLinkKt.executeAsync(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Object result;
                WatchlistSyncTask<T> watchlistSyncTask = WatchlistSyncTask.this;
                // execute and sendResultToSubscribers share the try, so a Throwable from either is
                // caught here instead of escaping the background call. The ff0.f.V check then
                // decides whether sendErrorToSubscribers runs.
                try {
                    watchlistSyncTask.sendResultToSubscribers(watchlistSyncTask.execute());
                    result = Unit.INSTANCE;
                } catch (Throwable t) {
                    result = nc0.a.d0(t);
                }
                WatchlistSyncTask<T> watchlistSyncTask2 = WatchlistSyncTask.this;
                Throwable exception = ff0.f.V(result);
                if (exception != null) {
                    watchlistSyncTask2.sendErrorToSubscribers(exception);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
