/*
 * Result listener that calls load() on the host LoginRequestHandler's cqLoader for each result;
 * the result must be a CqConfig or null, or the cast throws.
 */
package app.home;

import callbacks2.ResultListener;
import auth.CqConfig;
import app.feature.load.Loader;

public final class CqEventHandler implements ResultListener {
    public final LoginRequestHandler host;

    @Override
    public final void onResult(Object obj) {
        LoginRequestHandler handler = this.host;
        CqConfig updatedConfig = (CqConfig) obj;
        handler.cqLoader.getValue().load();
    }

    public CqEventHandler(LoginRequestHandler loginRequestHandler) {
        this.host = loginRequestHandler;
    }
}
