/*
 * Handles the integer outcome of a back-office config reload. On 1 it runs the holder's
 * stopRefresh, broadcasts BACK_OFFICE_CHANGED locally and removes that action from the
 * login-status watchlist; on any other value it only logs an error.
 */
package backoffice;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.task.Subscriber;
import app.theme2.CursorUtils;

public class BackOfficeCallback implements Subscriber<Integer> {

    public final BackOfficeManager.Holder backOfficeHolder;

    public BackOfficeCallback(BackOfficeManager.Holder backOfficeHolder) {
        this.backOfficeHolder = backOfficeHolder;
    }

    @Override
    public void onResult(final Integer result) {
        // Any value other than 1, including 0, counts as failure, and in that case the stopRefresh
        // passed to the manager never runs.
        if (result == 1) {
            backOfficeHolder.run();
            LocalBroadcastManager.getInstance(CursorUtils.getContext()).sendBroadcast(new Intent("BACK_OFFICE_CHANGED"));
            backOfficeHolder.outer.loginStatusModel.getValue().removeFromWatchlist("BACK_OFFICE_CHANGED");
        } else {
            Log.e("BackOfficeCallback", "Can't change back office", new Exception("Can't change back office"));
        }
    }

    @Override
    public void onError(final Throwable e) {
        //empty
    }
}
