/*
 * Classifies a request failure into an ErrorType, can post an error dialog to the main thread and
 * reports the failure to tracking. handleFailure and handleRequestFailure narrow to
 * handleDetailed, which wraps the request in a RequestErrorFilter and calls handleInContext. The
 * filter queues the failed request in the shared RequestRegistry, and the dialog's retry or cancel
 * buttons later rerun or drop that queue. Some outcomes return early with no dialog and no
 * tracking: a null context, a 304 status and an IllegalArgumentException.
 */
package app.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import ui.dialog.DialogController;
import app.crashlytics2.CrashReporter;
import di.inject.DependencyResolver;
import app.util.CommonExtensionsKt;
import app.fragment.ops.HostActivity;
import app.home.MainActivity2;
import lazy.LazyValue;
import app.cacheloader.CacheControlLoader;
import app.offline.OfflineViewingSettings;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.query.util.StringUtils;
import app.tracking.TrackingReporter;

import com.ralrevex.orionandroid.ui.activity.MainActivity;

import java.io.IOException;

public class ErrorHandler implements ErrorHandlerContract {
    /**
     * Registry shared with the dialog task and both button listeners, which retry or clear
     * requests through it.
     */
    public final RequestRegistry service;
    /**
     * Injected dependencies, each read through getValue only where it is used: the dialog
     * controller shows dialogs by tag, the tracker reports failures, and the offline settings gate
     * offline mode.
     */
    public final LazyValue<DialogController> sessionManager = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final LazyValue<TrackingReporter> omnitureTracker = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final LazyValue<OfflineViewingSettings> dialogHelper = DependencyResolver.inject(OfflineViewingSettings.class, null, null, 6);

    public ErrorHandler(RequestRegistry service) {
        this.service = service;
    }

    public enum ErrorType {
        USER_AUTH_REQUIRED,
        SERVICE_UNAVAILABLE,
        SIGN_IN_CHECK_CREDENTIALS_BODY,
        SIGN_IN_ACCOUNT_LOCKED_BODY,
        INTERNET_CONNECTION,
        REQUEST_PARSE,
        DEVELOPER_ERROR,
        GENERAL_NO_SERVICE_MAINTENANCE,
    }

    @Override
    public void handleDetailed(DataSourceRequest request, Throwable throwable, HostActivity host,
                               boolean finishOnClose, CacheControlLoader.CacheControlCallback listener, String pageId,
                               boolean showErrorDialog) {
        // The filter ties this request and listener to the classified type, so the request is
        // queued when the dialog check runs.
        RetryFilter filter = new RequestErrorFilter(this, request, listener);
        handleInContext(throwable, host, finishOnClose, filter, pageId, showErrorDialog);
    }

    @Override
    public void handleInContext(Throwable throwable,
                                Context context,
                                boolean finishOnClose,
                                RetryFilter filter,
                                String pageId,
                                boolean isShowDialog) {
        if (context == null) {
            return;
        }
        // Defaults stay zero or null unless an IOStatusException of 300 or more fills them, and
        // they are reported as they stand.
        int statusCode = 0;
        String message = null;
        String path = null;
        String details = null;
        ErrorType type;
        String report;
        // IOStatusException is checked before plain IOException so that its status code decides
        // the type.
        if (throwable instanceof IOStatusException) {
            IOStatusException statusException = ((IOStatusException) throwable);
            statusCode = statusException.statusCode;
            // A 304 Not Modified status is not treated as an error, so nothing is shown or
            // tracked.
            if (statusCode == 304) {
                return;
            } else if (statusCode >= 300) {
                details = statusException.getMessage();
                path = statusException.getHost();
                message = statusException.getEncodedPath();
                type = ErrorType.GENERAL_NO_SERVICE_MAINTENANCE;
                report = "No service";
            } else {
                // A status below 300, for example 0 when no response arrived, is taken as a
                // connection problem.
                type = ErrorType.INTERNET_CONNECTION;
                report = "No internet";
            }
        } else if (throwable instanceof IOException) {
            type = ErrorType.INTERNET_CONNECTION;
            report = "No internet";
        } else if (throwable instanceof IllegalArgumentException) {
            // Argument errors are only recorded to the crash reporter, with no dialog and no
            // tracking.
            CrashReporter.recordException(throwable);
            return;
        } else {
            // Any other throwable counts as a parse failure, is recorded and is tracked as a
            // missing service.
            type = ErrorType.REQUEST_PARSE;
            CrashReporter.recordException(throwable);
            report = "No service";
        }

        if (isShowDialog) {
            // The context may be a wrapper, so the activity is resolved from it, and only a
            // HostActivity can host the dialog.
            Activity activity = CommonExtensionsKt.getActivity(context);
            if (activity instanceof HostActivity) {
                // Posting to the main looper lets this method be called from a worker thread while
                // the dialog work runs on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                ErrorDialogTask dialogTask = new ErrorDialogTask(this,
                        type,
                        activity,
                        finishOnClose,
                        filter);
                handler.post(dialogTask);
            }
        }

        // On MainActivity2 the activity's own page id replaces the one the caller passed.
        if (context instanceof MainActivity2) {
            pageId = ((MainActivity2) context).getOmniturePage();
        }
        TrackingReporter reporter = omnitureTracker.getValue();
        // report is always set when this point is reached, so exactly one of the two tracking
        // calls runs.
        if (StringUtils.equalsNullSafe(report, "No service")) {
            reporter.reportRating(pageId, path, message, statusCode, details);
        } else if (StringUtils.equalsNullSafe(report, "No internet")) {
            reporter.reportCategoryView(pageId);
        }
    }

    @Override
    public void openOfflineMode(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("OFFLINE_MODE_INTENT", true);
        context.startActivity(intent);
    }

    @Override
    public void handleFailure(DataSourceRequest request, Throwable throwable, HostActivity host, boolean finishOnClose, CacheControlLoader.CacheControlCallback listener) {
        // No dialog and no page id: this path queues nothing through the filter and only tracks
        // the failure.
        handleDetailed(request, throwable, host, finishOnClose, listener, null, false);
    }

    @Override
    public void handleRequestFailure(HostActivity host, DataSourceRequest request, Exception exception) {
        // Same as handleFailure without a listener and with finishOnClose false.
        handleFailure(request, exception, host, false, null);
    }
}
