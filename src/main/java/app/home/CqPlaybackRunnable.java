/*
 * Runnable that defers a login: run passes the activity and CQ captured at construction to
 * LoginRequestHandler.login, so the call happens on whichever thread or handler executes it.
 */
package app.home;

import android.app.Activity;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

public final class CqPlaybackRunnable implements Runnable {
    public final LoginRequestHandler host;

    public final Activity activity;

    public final CQ cq;

    @Override
    public final void run() {
        LoginRequestHandler handler = this.host;
        Activity currentActivity = this.activity;
        CQ currentCq = this.cq;
        handler.login(currentActivity, currentCq);
    }

    public CqPlaybackRunnable(LoginRequestHandler loginRequestHandler, Activity activity1, CQ cq1) {
        this.host = loginRequestHandler;
        this.activity = activity1;
        this.cq = cq1;
    }
}
