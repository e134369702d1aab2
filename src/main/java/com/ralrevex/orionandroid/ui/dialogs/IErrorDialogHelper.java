package com.ralrevex.orionandroid.ui.dialogs;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.fragment.IDataSourceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the dialog for a failed request and keeps the request for a retry (ErrorDialogHelper).
 */
public interface IErrorDialogHelper {

    /**
     * Keeps the failed request under its error type; true when it was kept.
     */
    interface IPutRequestToStorage {
        boolean putRequestToStorage(ErrorDialogHelper.ErrorType errorType);
    }

    void onError(FragmentActivity fragmentActivity, IDataSourceHelper executeHelper, DataSourceRequest request, Exception e);

    void handleError(DataSourceRequest request, Throwable throwable, @Nullable Context context, boolean finishActivity,
                     @Nullable DataSourceExecuteHelper.IDataSourceListener dataSourceListener);

    void handleError(DataSourceRequest request, Throwable throwable, @Nullable Context context, boolean finishActivity,
                     DataSourceExecuteHelper.IDataSourceListener dataSourceListener, String omniturePageDefault, boolean isShowDialog);

    void handleError(Throwable throwable, @Nullable Context context, boolean finishActivity, @NotNull IPutRequestToStorage putRequestToStorage,
                     String omniturePageDefault, boolean isShowDialog);

    void goToDownloads(Context context);
}
