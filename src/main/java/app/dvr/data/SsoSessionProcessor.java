/*
 * Reads the whole response body as text and wraps it in an SsoSessionPayloadHolder; cache only
 * casts that holder and writes nothing.
 */
package app.dvr.data;

import android.content.Context;

import com.ralrevex.orionandroid.model.ssoauthorization.SsoSessionPayloadHolder;

import java.io.InputStream;

import app.util.CommonExtensionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.DataProcessor;

public class SsoSessionProcessor implements DataProcessor {


    @Override
    public void cache(Context context, DataSourceRequest request, Object data) throws Exception {
        SsoSessionPayloadHolder payloadHolder = (SsoSessionPayloadHolder)data;
    }

    @Override
    public Object execute(DataSourceRequest request, Object object) throws Exception {
        InputStream is = (InputStream) object;
        // The body is passed on as raw text; any parsing is left to SsoSessionPayloadHolder.
        String stringValue = CommonExtensionsKt.readText(is);
        return new SsoSessionPayloadHolder(stringValue);
    }

}
