package com.ralrevex.orionandroid.ui.dialogs;

import android.content.Context;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The failed requests waiting behind ErrorDialogHelper's dialog, by error type. The first failure
 * of a type is accepted (its dialog is shown); later ones of that type only join it. Try again
 * reloads each kept request through its listener; cancel and back drop them.
 */
class RequestsStorage {

    private final Map<ErrorDialogHelper.ErrorType, List<DataSourceExecuteHelper.IDataSourceListener>> requests = new HashMap<>();

    synchronized boolean putRequestWithError(DataSourceRequest request, ErrorDialogHelper.ErrorType errorType,
                                             DataSourceExecuteHelper.IDataSourceListener dataSourceListener) {
        List<DataSourceExecuteHelper.IDataSourceListener> waiting = requests.get(errorType);
        boolean first = waiting == null;
        if (first) {
            waiting = new ArrayList<>();
            requests.put(errorType, waiting);
        }
        // A request without a listener has nobody to reload it, so only its dialog counts.
        if (dataSourceListener != null) {
            waiting.add(dataSourceListener);
        }
        return first;
    }

    synchronized void removeRequests(ErrorDialogHelper.ErrorType errorType) {
        requests.remove(errorType);
    }

    void retryRequests(Context context, ErrorDialogHelper.ErrorType errorType) {
        List<DataSourceExecuteHelper.IDataSourceListener> waiting;
        synchronized (this) {
            waiting = requests.remove(errorType);
        }
        if (waiting == null) {
            return;
        }
        for (DataSourceExecuteHelper.IDataSourceListener listener : waiting) {
            DataSourceExecuteHelper.load(context, true, listener);
        }
    }
}
