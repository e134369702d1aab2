// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.processor;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

/** Turns the data of a data source into a result and stores it; registered as an app service under its key. */
public interface IProcessor<Result, DataSourceResult> extends XCoreHelper.IAppServiceKey {

    Result execute(DataSourceRequest request, IDataSource<DataSourceResult> dataSource, DataSourceResult data) throws Exception;

    void cache(Context context, DataSourceRequest request, Result result) throws Exception;
}
