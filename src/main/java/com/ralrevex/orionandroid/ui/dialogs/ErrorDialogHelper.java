/*
 * Turns a failed request's throwable into one of three error types, can show a retry dialog for it
 * on the main thread, and reports the failure to the tracker. The overloads narrow down to the
 * six-argument handleError. The request and its listener reach the shared static RequestsStorage
 * only through the IPutRequestToStorage callback, which runs inside the posted dialog code. The
 * dialog's buttons then retry or drop the stored requests under the same error type. Connectivity
 * errors for logged-in users with downloads enabled skip the dialog and open the main screen in
 * offline mode.
 */
package com.ralrevex.orionandroid.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.fragment.IDataSourceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.offline.IOfflineAvailabilityController;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.activity.MainActivity;
import com.ralrevex.orionandroid.ui.activity.MainTabletActivity;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ErrorDialogHelper implements IErrorDialogHelper {
    /**
     * Static, so every ErrorDialogHelper instance reads and writes the same stored requests.
     */
    static final RequestsStorage requestsStorage = new RequestsStorage();

    @Override
    public void onError(final FragmentActivity fragmentActivity,
                        final IDataSourceHelper executeHelper,
                        final DataSourceRequest request,
                        final Exception e) {
        // Goes through the overload that passes isShowDialog false, so onError only classifies,
        // logs and tracks. It shows no dialog and never offers the request to storage.
        handleError(request, e, fragmentActivity, false, null);
    }


    @Override
    public void handleError(final DataSourceRequest request,
                            final Throwable throwable, @Nullable final Context context,
                            final boolean finishActivity,
                            @Nullable final DataSourceExecuteHelper.IDataSourceListener dataSourceListener) {
        handleError(request, throwable, context, finishActivity, dataSourceListener, null, false);
    }

    @Override
    public void handleError(final DataSourceRequest request, final Throwable throwable, @Nullable Context context, final boolean finishActivity, final DataSourceExecuteHelper.IDataSourceListener dataSourceListener, String omniturePageDefault, boolean isShowDialog) {
        // The callback defers storing. It captures the request and listener now and is called only
        // from the posted dialog code, with the error type that handleError works out.
        handleError(throwable, context, finishActivity, new IPutRequestToStorage() {
            @Override
            public boolean putRequestToStorage(ErrorType errorType) {
                return requestsStorage.putRequestWithError(request, errorType, dataSourceListener);
            }
        }, omniturePageDefault, isShowDialog);
    }

    @Override
    public void handleError(final Throwable throwable, @Nullable final Context context, final boolean finishActivity, @NotNull final IPutRequestToStorage putRequestToStorage, final String omniturePageDefault, final boolean isShowDialog) {
        // Without a context nothing happens at all, not even tracking.
        if (context == null) {
            return;
        }
        String errorName = null;
        String entityValue = null;
        String requestHost = null;
        String requestPath = null;
        ErrorType errorType = null;
        int statusCode = 0;

        if (throwable instanceof IOStatusException) {
            IOStatusException ioStatusException = (IOStatusException) throwable;
            // HTTP 304 Not Modified is not treated as an error: it returns before any logging,
            // dialog or tracking.
            if (ioStatusException.getStatusCode() == 304) {
                return;
            }
            statusCode = ioStatusException.getStatusCode();
            // For example, 503 becomes GENERAL_NO_SERVICE_MAINTENANCE and keeps the response body,
            // host and path for tracking. Any code under 300 is treated as a connectivity failure.
            if (statusCode >= 300) { // server exception
                errorName = "No service";
                entityValue = ioStatusException.getEntityValue();
                requestHost = ioStatusException.getRequestHost();
                requestPath = ioStatusException.getRequestPath();
                errorType = ErrorType.GENERAL_NO_SERVICE_MAINTENANCE;
            } else {
                errorName = "No internet";
                errorType = ErrorType.INTERNET_CONNECTION;
            }
        } else if (throwable instanceof IOException) {
            errorName = "No internet";
            errorType = ErrorType.INTERNET_CONNECTION;
        } else if (throwable instanceof IllegalArgumentException) {
            CrashSender.logException(throwable);
            return;
        } else {
            // Anything else is logged, typed REQUEST_PARSE, and shown and tracked as a server-side
            // problem.
            errorType = ErrorType.REQUEST_PARSE;
            CrashSender.logException(throwable);
            errorName = "No service";
        }

        // The dialog code is posted to the main looper, so it runs later on the UI thread. The
        // tracking below therefore happens first, on the calling thread.
        if (isShowDialog) {
            final ErrorType finalErrorType = errorType;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // On this offline path the user goes to downloads instead of seeing a dialog,
                    // and stored requests of this type are dropped. An Activity context is
                    // finished even when finishActivity is false, and the request itself is never
                    // offered to storage.
                    if (IOfflineAvailabilityController.Impl_2.get().isDownloadsSectionEnabled()
                            && finalErrorType == ErrorType.INTERNET_CONNECTION && HorizonConfig.getInstance().isLoggedIn()) {
                        goToDownloads(context);
                        requestsStorage.removeRequests(finalErrorType);
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                        return;
                    }
                    int errorTitleResId;
                    int errorMessageResId;
                    // Only INTERNET_CONNECTION gets the no-internet texts;
                    // GENERAL_NO_SERVICE_MAINTENANCE and REQUEST_PARSE both get the no-service
                    // texts.
                    switch (finalErrorType) {
                        case INTERNET_CONNECTION:
                            errorTitleResId = R.string.GENERAL_NO_INTERNET_HEADER;
                            errorMessageResId = R.string.GENERAL_NO_INTERNET_ERROR;
                            break;
                        default:
                            errorTitleResId = R.string.GENERAL_NO_SERVICE_HEADER;
                            errorMessageResId = R.string.GENERAL_NO_SERVICE_ERROR;
                            break;
                    }

                    IDialogManager dialogManager = IDialogManager.Impl.get();
                    final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);
                    customAlertDialog.setTitleText(errorTitleResId);
                    customAlertDialog.setMessage(errorMessageResId);
                    customAlertDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            requestsStorage.removeRequests(finalErrorType);
                        }
                    });
                    customAlertDialog.setPositiveButton(R.string.BUTTON_TRY_AGAIN, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Try again hands the context and this error type to the shared
                            // storage, which retries what it holds under that type.
                            requestsStorage.retryRequests(context, finalErrorType);
                        }
                    });
                    customAlertDialog.setKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                            // Back drops the stored requests of this type and closes the dialog.
                            // It also finishes the activity when finishActivity is set and the
                            // context is an Activity that is not already finishing.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                requestsStorage.removeRequests(finalErrorType);
                                dialog.dismiss();
                                if (finishActivity) {
                                    if (context instanceof Activity) {
                                        Activity activity = (Activity) context;
                                        if (!activity.isFinishing()) {
                                            activity.finish();
                                        }
                                    }
                                }
                            }
                            // Returning true for every key, not only back, marks all key events on
                            // the dialog as handled here.
                            return true;
                        }
                    });
                    // Cancel drops the stored requests of this type and finishes the activity
                    // under the same conditions as the back key.
                    customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            requestsStorage.removeRequests(finalErrorType);
                            if (finishActivity) {
                                if (context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    if (!activity.isFinishing()) {
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    });
                    customAlertDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            requestsStorage.removeRequests(finalErrorType);
                            if (finishActivity) {
                                if (context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    if (!activity.isFinishing()) {
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    });

                    // The request enters storage here, on the main thread, with the final error
                    // type. The dialog is shown only when that call returns true, and never for an
                    // Activity that is already finishing.
                    if (putRequestToStorage.putRequestToStorage(finalErrorType)) {
                        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                            dialogManager.showAlertDialog(customAlertDialog);
                        }
                    }
                }


            });
        }
        // The tracked page comes from the activity when it is a BaseMenuActivity, otherwise from
        // omniturePageDefault, which the shorter overloads pass as null.
        String omniturePage;
        if (context instanceof BaseMenuActivity) {
            omniturePage = ((BaseMenuActivity) context).getOmniturePage();
        } else {
            omniturePage = omniturePageDefault;
        }
        // errorName is set in every branch that reaches here, so each tracked failure goes to
        // exactly one tracker call. The no-service call also gets host, path, status and body,
        // which stay null or 0 for REQUEST_PARSE.
        if (StringUtil.isEquals(errorName, "No service")) {
            ILgiTracker.Impl.get().trackErrorNoService(omniturePage, requestHost, requestPath, statusCode, entityValue);
        } else if (StringUtil.isEquals(errorName, "No internet")) {
            ILgiTracker.Impl.get().trackErrorNoInternet(omniturePage);
        }
    }

    @Override
    public void goToDownloads(Context context) {
        // Opens the tablet or phone main activity according to HorizonConfig.isLarge, with
        // OFFLINE_MODE_INTENT set to true.
        Intent launchIntent = new Intent(context, HorizonConfig.getInstance().isLarge() ? MainTabletActivity.class : MainActivity.class);
        launchIntent.putExtra("OFFLINE_MODE_INTENT", true);
        context.startActivity(launchIntent);
    }

    /**
     * handleError here assigns only INTERNET_CONNECTION, REQUEST_PARSE and
     * GENERAL_NO_SERVICE_MAINTENANCE. The value is also what is passed to RequestsStorage when
     * requests are stored, retried and dropped.
     */
    public enum ErrorType {
        USER_AUTH_REQUIRED,
        SERVICE_UNAVAILABLE,
        SIGN_IN_CHECK_CREDENTIALS_BODY,
        SIGN_IN_ACCOUNT_LOCKED_BODY,
        INTERNET_CONNECTION,
        REQUEST_PARSE,
        DEVELOPER_ERROR,
        GENERAL_NO_SERVICE_MAINTENANCE;
    }
}
