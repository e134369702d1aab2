package com.ralrevex.orionandroid.auth;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * The anonymous session request of SessionManager: the session URI flagged anonymous, always sent
 * and never cached (as the OkHttp data source builds its anonymous session request).
 */
final class AnonymousSessionRequest extends DataSourceRequest {

    AnonymousSessionRequest(SessionManager sessionManager, String uri) {
        super(uri);
        putParam("is_anonimus", "true");
        setForceUpdateData(true);
        setCacheable(false);
    }
}
