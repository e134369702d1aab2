package com.ralrevex.orionandroid.inAppFlow.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowErrorHandler;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.WebBrowserLifecycle;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.CustomUIAlertDialog;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;

import java.io.IOException;

public class InAppFlowErrorHandlerImpl implements InAppFlowErrorHandler {

    /**
     * Logs the bundle call error and shows a CUSTOM UI Dialog; the chosen action is reported
     * through the error callback <br>
     *
     * @param context           - activity/context
     * @param responseCode      - response code
     * @param message           - message
     * @param callbackFunction  - callback function
     * @param showRetryButton   - retry button flag
     * @param showCancelButton  - cancel button flag
     * @param errorCallbackImpl - error callback impl
     */
    @Override
    public void onError(@NonNull final Context context, int responseCode, @NonNull final String message, @NonNull final String callbackFunction,
                        boolean showRetryButton, boolean showCancelButton ,@NonNull final ErrorCallback errorCallbackImpl) {
        CrashSender.logException(new BundleCallException("Bundle call error dialog with response code: " + responseCode + " and message " + message));
        final CustomUIAlertDialog dialog = new CustomUIAlertDialog(context);

        /** For 404 the received message is shown */
        switch (responseCode) {
            case 404:
                dialog.setTitle(R.string.GENERAL_NO_SERVICE_HEADER);
                dialog.setMessage(message);
                break;
            case -1:
                dialog.setTitle(R.string.GENERAL_NO_INTERNET_HEADER);
                dialog.setMessage(R.string.GENERAL_NO_INTERNET_ERROR);
                break;
            default:
                dialog.setTitle(R.string.GENERAL_NO_SERVICE_HEADER);
                dialog.setMessage(R.string.GENERAL_NO_SERVICE_ERROR);
        }

        /** Retry and CANCEL buttons display logic */
        if (showRetryButton) {
            dialog.setPositiveButton(R.string.BUTTON_TRY_AGAIN, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorCallbackImpl.errorCallback(callbackFunction, "retry");
                    dialog.dismiss();
                }
            });
        }
        if (showCancelButton) {
            dialog.setNegativeButton(R.string.BUTTON_CANCEL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorCallbackImpl.errorCallback(callbackFunction, "cancel");
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Shows a NATIVE UI dialog; retry reloads the web browser, cancel finishes the activity <br>
     *
     * @param activity     - activity
     * @param responseCode - response code
     * @param webBrowser   - WebBrowserLifecycle web fragment
     */
    @Override
    public void onError(@NonNull final Activity activity, int responseCode, @NonNull final WebBrowserLifecycle webBrowser) {
        AuthDialogHelper.handleError(activity, responseCode, new IOException(), new ISuccess() {
            @Override
            public void success(Object o) {
                webBrowser.reload();
            }
        }, new ISuccess() {
            @Override
            public void success(Object o) {
                activity.finish();
            }
        });
    }

    @Override
    public void exceptionHandling(@NonNull final Exception e) {
        CrashSender.logException(e);
    }

    final class BundleCallException extends Exception {
        BundleCallException(String detailMessage) {
            super(detailMessage);
        }
    }
}
