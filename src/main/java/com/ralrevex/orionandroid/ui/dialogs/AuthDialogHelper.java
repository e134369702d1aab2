package com.ralrevex.orionandroid.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.extensions.common.ISuccess;

import java.io.IOException;

/**
 * The error dialog of a failed sign-in step, with try again and cancel, as ErrorDialogHelper
 * shows its no internet and no service dialogs.
 */
public final class AuthDialogHelper {

    public enum ErrorType {
        SERVICE_UNAVAILABLE,
        INTERNET_CONNECTION
    }

    private AuthDialogHelper() {
    }

    /**
     * A server status (300 or more) is a service error; anything else with an IOException is a
     * lost connection. Try again hands the type to onRetry; cancel, Back or dismissing hands it
     * to onCancel.
     */
    public static void handleError(final Activity activity, final int responseCode, final Exception exception,
                                   final ISuccess<ErrorType> onRetry, final ISuccess<ErrorType> onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ErrorType errorType = responseCode < 300 && exception instanceof IOException
                ? ErrorType.INTERNET_CONNECTION : ErrorType.SERVICE_UNAVAILABLE;
        IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
        if (errorType == ErrorType.INTERNET_CONNECTION) {
            dialog.setTitleText(R.string.GENERAL_NO_INTERNET_HEADER);
            dialog.setMessage(R.string.GENERAL_NO_INTERNET_ERROR);
        } else {
            dialog.setTitleText(R.string.GENERAL_NO_SERVICE_HEADER);
            dialog.setMessage(R.string.GENERAL_NO_SERVICE_ERROR);
        }
        dialog.setPositiveButton(R.string.BUTTON_TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetry.success(errorType);
            }
        });
        dialog.setNegativeButton(R.string.BUTTON_CANCEL, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel.success(errorType);
            }
        });
        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onCancel.success(errorType);
            }
        });
        dialogManager.showAlertDialog(dialog);
    }

    /** The G1 login's form of handleError: try again goes to onRetry, cancel to onCancel. */
    public static void createDialog(final int responseCode, final Exception exception, final Activity activity,
                                    final ISuccess<ErrorType> onRetry, final OnCancelClickListener onCancel) {
        handleError(activity, responseCode, exception, onRetry, onCancel);
    }

    /** Cancel on a login error dialog (button, Back or dismiss); it gets the dialog's error type. */
    public interface OnCancelClickListener extends ISuccess<ErrorType> {
    }
}
