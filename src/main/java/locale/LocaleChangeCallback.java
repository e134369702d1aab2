/*
 * Handles the end of the CQ5 content load that a locale change starts. On failure it reports FALSE
 * and passes IO status errors to the manager's error reporter. On success it deletes the data
 * source request rows in the background, logs in again, reports TRUE and restarts the box sync.
 * Both paths notify ON_LOCALE_CHANGED on the action status URI.
 */
package locale;

import android.content.Context;
import android.net.Uri;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.model.cq5.CQ5;

import app.cq.CqLoadListener;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.theme2.CursorUtils;
import callbacks2.ResultListener;

public class LocaleChangeCallback implements CqLoadListener {
    public final Context appContext;
    public final LocaleManager manager;
    public final ResultListener onFailure;
    public final ResultListener onSuccess;

    public LocaleChangeCallback(LocaleManager localeManager, ResultListener resultListener, ResultListener resultListener2, Context context) {
        this.manager = localeManager;
        this.onSuccess = resultListener;
        this.onFailure = resultListener2;
        this.appContext = context;
    }

    @Override // app.cq.CqLoadListener
    public void onFailure(CancellableTask<CQ5> cancellableTask, Exception exc) {
        ResultListener resultListener = this.onFailure;
        if (resultListener != null) {
            resultListener.onResult(Boolean.FALSE);
        }
        // Only IOStatusException is reported; other exceptions produce only the FALSE result and
        // the notification.
        if (exc instanceof IOStatusException) {
            this.manager.loginStore.reportError(this.appContext, cancellableTask, null, exc, true, false, null);
        }
        CursorUtils.notifyUriChanged(Uri.withAppendedPath(ActionStatus.URI, "ON_LOCALE_CHANGED"));
    }

    @Override // app.cq.CqLoadListener
    public void onSuccess(CQ5 cq5) {
        Scheduler.Executors2.cachedPool.execute(DataSourceUriTask.INSTANCE);
        // false keeps the stored refresh token in use; RefreshAfterLoginListener forwards TRUE to
        // onSuccess only after a successful login.
        this.manager.loginWithCredentials(new RefreshAfterLoginListener(this, this.onSuccess), false);
        // The listener held as onFailure receives the outcome of the content load itself, TRUE
        // here and FALSE on failure, while onSuccess hears only about the later login.
        ResultListener resultListener = this.onFailure;
        if (resultListener != null) {
            resultListener.onResult(Boolean.TRUE);
        }
        CursorUtils.notifyUriChanged(Uri.withAppendedPath(ActionStatus.URI, "ON_LOCALE_CHANGED"));
        this.manager.settingsStore.syncAllBoxes().restart();
    }
}
