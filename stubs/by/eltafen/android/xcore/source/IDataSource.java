// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.source;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.utils.Holder;

/** Fetches the raw data of a request (an HTTP stream, an asset ...); registered as an app service under its key. */
public interface IDataSource<DataSourceResult> extends XCoreHelper.IAppServiceKey {

    /** Returns the source of the request; a data source may set the holder to tell the caller it handled an error itself. */
    DataSourceResult getSource(DataSourceRequest request, Holder<Boolean> isHandledHolder) throws Exception;

    /** Keyed by class name unless it says otherwise, as processor.Processor (how ServiceLauncher and RequestExecutor find it). */
    @Override
    default String getAppServiceKey() {
        return getClass().getName();
    }
}
