package com.ralrevex.orionandroid.ui.dialogs;

import android.app.Activity;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;

/**
 * The G1 screens' error dialog for a failed load: ErrorDialogHelper's dialog, with try again
 * reloading through the screen's listener. Every caller passes 0 as the first argument; what it
 * selected is not shown anywhere, so it is not read (guess).
 */
public final class ErrorDialogHelper2 {

    private ErrorDialogHelper2() {
    }

    public static void createAndDialog(int type, DataSourceExecuteHelper.IDataSourceListener listener, Exception exception, Activity activity) {
        new ErrorDialogHelper().handleError(null, exception, activity, false, listener, null, true);
    }
}
