// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.source.impl;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.Holder;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Reads the class-path resource a request's uri names. */
public class ResourceAsStreamDataSource implements IDataSource<InputStream> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:resourceasstreamdatasource";

    @Override
    public InputStream getSource(DataSourceRequest request, Holder<Boolean> isHandledHolder) throws FileNotFoundException {
        InputStream stream = getClass().getClassLoader().getResourceAsStream(request.getUri());
        if (stream == null) {
            throw new FileNotFoundException(request.getUri());
        }
        return stream;
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
