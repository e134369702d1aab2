// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.error;

import android.app.Activity;

import by.eltafen.android.xcore.fragment.IDataSourceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

/** The app service "xcore:errorhandler": shows the failure of a request. */
public interface IErrorHandler {

    String SYSTEM_SERVICE_KEY = "xcore:errorhandler";

    void onError(Activity activity, IDataSourceHelper executeHelper, DataSourceRequest request, Exception e);
}
