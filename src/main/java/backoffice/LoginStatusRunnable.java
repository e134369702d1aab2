/*
 * Completes a successful non-403 fetch on the main thread. It delivers the LoginResult to the
 * subscriber and records the last sync time as the last seen time. Then, depending on whether the
 * login state changed and whether the load was anonymous, it broadcasts LOGIN_STATUS_CHANGED and
 * releases the player, restarts the flagged item fetch, or both.
 */
package backoffice;

import android.content.Intent;

import auth.CqConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.task.Subscriber;
import app.theme2.CursorUtils;

public final class LoginStatusRunnable implements Runnable {
    public final BackOfficeManager.Holder holder;
    public final Subscriber callback;
    public final CqConfig result;
    public final boolean wasLoggedIn;
    public final boolean isLoggedIn;
    /**
     * Holds the isSwitchToAnonymous flag from BackOfficeManager.
     */
    public final boolean skipRefresh;

    public LoginStatusRunnable(BackOfficeManager.Holder holder, Subscriber callback, CqConfig result, boolean wasLoggedIn, boolean isLoggedIn, boolean skipRefresh) {
        this.holder = holder;
        this.callback = callback;
        this.result = result;
        this.wasLoggedIn = wasLoggedIn;
        this.isLoggedIn = isLoggedIn;
        this.skipRefresh = skipRefresh;
    }

    @Override
    public final void run() {
        BackOfficeManager.Holder holder = this.holder;
        Subscriber callback = this.callback;
        CqConfig result = this.result;
        boolean wasLoggedIn = this.wasLoggedIn;
        boolean isLoggedIn = this.isLoggedIn;
        boolean skipRefresh = this.skipRefresh;
        if (callback != null) {
            // result must be non-null; its response may be null and is passed on as it is.
            callback.onResult(result.response);
        }

        holder.outer.clientConfig.getValue().setLastSeenTime(holder.outer.dataModel.getValue().getLastSyncTime());

        // Example: wasLoggedIn false, isLoggedIn true and skipRefresh false broadcasts, releases
        // the player, and then restarts the flagged fetch. With both login flags equal and
        // skipRefresh false, it only restarts the fetch.
        if (wasLoggedIn != isLoggedIn || skipRefresh) {
            LocalBroadcastManager.getInstance(CursorUtils.getContext()).sendBroadcast(new Intent("LOGIN_STATUS_CHANGED"));
            holder.outer.loginStatusModel.getValue().removeFromWatchlist("LOGIN_STATUS_CHANGED");
            holder.outer.playerModel.getValue().release();
        }
        // Only a non-anonymous load runs the flagged bookmarks lookup again.
        if (!skipRefresh) {
            holder.outer.settingsModel.getValue().get().fetchItemsByFlag(true).restart();
        }
    }
}
