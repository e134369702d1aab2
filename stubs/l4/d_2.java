// Stands in for the xcore framework's processor of responses whose body is not read, under its obfuscated name l4.d_2; no registry serves xcore.
package l4;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.Closeable;

/** Used for requests whose callers only need done or error: closes the body and gives no result. */
public class d_2 implements c_2 {

    @Override
    public Object V(DataSourceRequest request, Object data) throws Exception {
        if (data instanceof Closeable) {
            ((Closeable) data).close();
        }
        return null;
    }

    @Override
    public void I(Context context, DataSourceRequest request, Object result) {
    }
}
